/*
 * Adapts a JsonSerializer and JsonDeserializer pair into a streaming Gson TypeAdapter by going
 * through a JsonElement tree. Reading parses the stream into a tree and hands it to the
 * deserializer. Writing asks the serializer for a tree and streams that tree out. If either half
 * is null, that direction falls back to the next adapter Gson finds after skipPast; it is looked
 * up on first use and cached in delegate, which reads and writes share.
 */
package json.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Type;

public final class TreeTypeAdapter<T> extends TypeAdapter<T> {
    public final JsonSerializer<T> serializer;
    public final JsonDeserializer<T> deserializer;
    public final Gson gson;
    public final TypeToken<T> typeToken;
    public final TypeAdapterFactory skipPast;
    /**
     * Starts null and is filled by whichever of read or write first needs the fallback, then
     * reused by both.
     */
    public TypeAdapter<T> delegate;
    /**
     * A single context serves every serialize and deserialize call this adapter makes.
     */
    private final ContextImpl context = new ContextImpl();

    public TreeTypeAdapter(
            JsonSerializer<T> serializer, JsonDeserializer<T> deserializer, Gson gson, TypeToken<T> typeToken, TypeAdapterFactory skipPast) {
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.gson = gson;
        this.typeToken = typeToken;
        this.skipPast = skipPast;
    }

    @Override
    public final T read(JsonReader reader) throws IOException {
        TypeToken<T> typeToken = this.typeToken;
        JsonDeserializer<T> deserializer = this.deserializer;
        if (deserializer == null) {
            TypeAdapter<T> delegate = this.delegate;
            if (delegate == null) {
                // getDelegateAdapter skips the factories up to and including skipPast, so this
                // same adapter is not handed back and called in a loop.
                delegate = gson.getDelegateAdapter(skipPast, typeToken);
                this.delegate = delegate;
            }
            return delegate.read(reader);
        }

        // 1 while nothing has been read: an empty document reads as JSON null,
        // an early end after content is a syntax error.
        int i = 1;
        JsonElement element;
        try {
            // On empty input, peek throws EOFException while i is still 1, so the document reads
            // as null; once peek succeeds, a later EOFException means the document was cut off.
            reader.peek();
            i = 0;
            TypeAdapters.JSON_ELEMENT.getClass();
            element = TypeAdapters.JSON_ELEMENT.read(reader);
        } catch (EOFException e) {
            if (i == 0) {
                throw new com.google.gson.JsonSyntaxException(e);
            }
            element = JsonNull.INSTANCE;
        } catch (MalformedJsonException e) {
            throw new com.google.gson.JsonSyntaxException(e);
        } catch (IOException e) {
            throw new com.google.gson.JsonIOException(e);
        } catch (NumberFormatException e) {
            throw new com.google.gson.JsonSyntaxException(e);
        }

        element.getClass();
        // An explicit JSON null or an empty document returns null without calling the
        // deserializer.
        if (element instanceof JsonNull) return null;

        return deserializer.deserialize(element, typeToken.getType(), context);
    }
    @Override
    public final void write(JsonWriter writer, T value) throws IOException {
        TypeToken<T> typeToken = this.typeToken;
        JsonSerializer<T> serializer = this.serializer;
        if (serializer == null) {
            TypeAdapter<T> delegate = this.delegate;
            if (delegate == null) {
                delegate = gson.getDelegateAdapter(skipPast, typeToken);
                this.delegate = delegate;
            }
            delegate.write(writer, value);
            return;
        }

        // The serializer is never given null; a null value is written straight out as JSON null.
        if (value == null) {
            writer.nullValue();
            return;
        }

        JsonElement element = serializer.serialize(value, typeToken.getType(), context);
        TypeAdapters.JSON_ELEMENT.write(writer, element);
    }

    /**
     * Callbacks use this context to convert nested values through the full Gson, so a nested value
     * of type T passes through this adapter again.
     */
    public final class ContextImpl implements JsonSerializationContext, JsonDeserializationContext {
        private ContextImpl() {}

        @Override
        public JsonElement serialize(Object src) {
            return gson.toJsonTree(src);
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc) {
            return gson.toJsonTree(src, typeOfSrc);
        }

        @Override
        public <R> R deserialize(JsonElement json, Type typeOfT) {
            return gson.fromJson(json, typeOfT);
        }
    }
}
