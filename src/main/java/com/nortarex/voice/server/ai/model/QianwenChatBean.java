/*
 * Holds a chat response as Gson deserializes it and converts it into the app's StreamAiAnswer. A
 * response carries either an error object or a list of choices, each with text in a streaming
 * delta or a full message, plus optional token usage. toStreamAiAnswer is the single conversion
 * point. An error becomes error code -2 with its message. Otherwise the text of all choices is
 * joined, and the end flag is derived from usage and the first choice's finish reason.
 */
package com.nortarex.voice.server.ai.model;

import android.text.TextUtils;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * 千问对话响应
 */
public class QianwenChatBean {
    private List<ChoicesBean> choices;
    private ErrorBean error;

    private String id;
    private String model;
    private StreamAiAnswer.Usage usage;

    public List<ChoicesBean> getChoices() {
        return choices;
    }

    public void setChoices(List<ChoicesBean> choices) {
        this.choices = choices;
    }

    public ErrorBean getError() {
        return error;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public StreamAiAnswer.Usage getUsage() {
        return usage;
    }

    public void setUsage(StreamAiAnswer.Usage usage) {
        this.usage = usage;
    }

    /**
     * One choice of the response: a streamed chunk fills delta and a complete reply fills message.
     * The static accessors read the fields directly, so they need a non-null bean.
     */
    public static class ChoicesBean {
        private DeltaBean delta;
        /**
         * The JSON key finish_reason is mapped to this field, and toStreamAiAnswer compares it
         * with "stop".
         */
        @SerializedName("finish_reason")
        private String finishReason;
        private DeltaBean message;

        public static DeltaBean deltaOf(ChoicesBean bean) {
            return bean.delta;
        }

        public static String finishReasonOf(ChoicesBean bean) {
            return bean.finishReason;
        }

        public static DeltaBean messageOf(ChoicesBean bean) {
            return bean.message;
        }

        public DeltaBean getDelta() {
            return delta;
        }

        public void setDelta(DeltaBean delta) {
            this.delta = delta;
        }

        public String getFinishReason() {
            return finishReason;
        }

        public void setFinishReason(String finishReason) {
            this.finishReason = finishReason;
        }

        public DeltaBean getMessage() {
            return message;
        }

        public void setMessage(DeltaBean message) {
            this.message = message;
        }

        public static class DeltaBean {
            private String content;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }

    /**
     * Of the error fields, only message is copied into the StreamAiAnswer; code and type stay on
     * this object.
     */
    public static class ErrorBean {
        private String code;
        private String message;
        private String type;

        public static String messageOf(ErrorBean bean) {
            return bean.message;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    public StreamAiAnswer toStreamAiAnswer() {
        StreamAiAnswer aiAnswer = new StreamAiAnswer();
        // An error takes precedence over any choices in the same response, so result, usage and
        // the end flag keep their defaults.
        if (error != null) {
            aiAnswer.setErrorCode(-2);
            aiAnswer.setErrorMsg(ErrorBean.messageOf(error));
        } else {
            // End requires usage plus either no choices or a first choice that finished with
            // "stop". Usage with an empty list gives true, usage with a first finish reason of
            // "length" gives false, and no usage gives false whatever the choices say.
            aiAnswer.setEnd(usage != null && (choices == null || choices.size() == 0 || TextUtils.equals(ChoicesBean.finishReasonOf(choices.get(0)), "stop")));
            aiAnswer.setUsage(usage);
            StringBuilder text = new StringBuilder();
            if (choices != null && choices.size() > 0) {
                for (ChoicesBean bean : choices) {
                    // Delta is checked before message, so a choice that has both contributes only
                    // its delta text. Null or empty content adds nothing, so result is "" rather
                    // than null when no text arrived.
                    if (ChoicesBean.deltaOf(bean) != null) {
                        text.append(TextUtils.isEmpty(ChoicesBean.deltaOf(bean).getContent()) ? "" : ChoicesBean.deltaOf(bean).getContent());
                    } else if (ChoicesBean.messageOf(bean) != null) {
                        text.append(TextUtils.isEmpty(ChoicesBean.messageOf(bean).getContent()) ? "" : ChoicesBean.messageOf(bean).getContent());
                    }

                }
            }
            aiAnswer.setResult(text.toString());
        }
        return aiAnswer;
    }
}
