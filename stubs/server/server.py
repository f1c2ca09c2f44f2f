#!/usr/bin/env python3
"""Stands for the app's own server: every path of TranslateApi (the Retrofit base URL, ServerHosts.api),
its web pages (m/...), the files it hands out, the OSS bucket that audio is uploaded to, and ip-api.com's
batch lookup. Python 3 standard library only; it keeps its state (users, devices, logins, records,
orders, minutes, points) in memory and in <data>/state.json, and computes each answer from the request.
Real work goes to Debian packages: apertium (translation), tesseract-ocr (OCR), espeak-ng (speech),
pocketsphinx (recognition); what none of them serves gets a plain answer that says so.
Sign-in (SMS code, WeChat, guest) and billing are plain stand-ins: SMS codes are printed to the log,
orders stay unpaid (only a test may mark one paid, by editing state.json).
Start: python3 stubs/server/server.py [--port 8787] [--data DIR]   (port 0 picks a free one)
"""
import argparse, base64, email.parser, email.policy, hashlib, html, io, json, os, random, re, shutil
import subprocess, sys, tempfile, threading, time, uuid, wave, array, zipfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit, parse_qsl, quote

FREE = {"free_translate_num": 20, "free_ocr_num": 10, "free_asr_num": 10, "free_real_asr_seconds": 600}
NAMES = {"zh": "中文", "en": "英语", "es": "西班牙语", "fr": "法语", "de": "德语", "it": "意大利语", "pt": "葡萄牙语",
         "ca": "加泰罗尼亚语", "gl": "加利西亚语", "eo": "世界语", "ja": "日语", "ko": "韩语", "ru": "俄语", "ar": "阿拉伯语"}
LOCALES = {"zh": "zh-CN", "en": "en-GB", "es": "es-ES", "fr": "fr-FR", "de": "de-DE", "it": "it-IT", "pt": "pt-PT", "ca": "ca-ES",
           "gl": "gl-ES", "ja": "ja-JP", "ko": "ko-KR", "ru": "ru-RU", "ar": "ar-SA"}
ISO3 = {"en": "eng", "es": "spa", "fr": "fra", "ca": "cat", "it": "ita", "pt": "por", "gl": "glg", "de": "deu", "eo": "epo"}
WORDS = {"en": "the and is are of to you this that with have what", "es": "el la los las es son de que y en por una",
         "fr": "le la les est sont de et un une que pour vous", "de": "der die das und ist sind ein eine nicht ich",
         "it": "il la gli è sono di che e per una non", "pt": "o os as é são de que e em uma não você"}


def lang2(code):
    """"en-GB", "zh_CN", "azure:en-GB" (a channel before the colon) → "en"."""
    return (code or "").split(":")[-1].split("-")[0].split("_")[0].lower()


def now():
    return time.strftime("%Y-%m-%d %H:%M:%S")


class State:
    """All that the server remembers; saved to state.json, re-read when someone else changed the file
    (compared by content: a write in the same clock tick as the last save keeps its mtime)."""

    def __init__(self, data):
        self.path, self.lock, self.text = os.path.join(data, "state.json"), threading.RLock(), None
        self.s = {k: {} for k in ("users", "devices", "tokens", "sms", "orders", "sessions", "jobs", "shares")}
        self.s.update(records=[], next_uid=100001)
        self.reload()

    def reload(self):
        if os.path.exists(self.path):
            with open(self.path, encoding="utf-8") as f:
                text = f.read()
            if text != self.text:
                self.s.update(json.loads(text))
                self.text = text

    def save(self):
        tmp = self.path + ".tmp"
        self.text = json.dumps(self.s, ensure_ascii=False, indent=1)
        with open(tmp, "w", encoding="utf-8") as f:
            f.write(self.text)
        os.replace(tmp, self.path)

    def new_user(self, **fields):
        uid = str(self.s["next_uid"])
        self.s["next_uid"] += 1
        u = dict(id=uid, uid=uid, nickname="用户" + uid, mobile="", wx_status=False, invite_code=uid[-4:] + "ZJ",
                 is_member=0, is_paid=0, member_expire_at="", notify_status=1, integral=0, avatar_url="", **FREE)
        u.update(fields)
        self.s["users"][uid] = u
        return u

    def login(self, u):
        sid = uuid.uuid4().hex
        self.s["tokens"][sid] = u["id"]
        return sid


# ---------- work handed to served packages ----------

def run(cmd, data=None, timeout=120):
    return subprocess.run(cmd, input=data, capture_output=True, timeout=timeout)


_pairs = None


def apertium_pairs():
    global _pairs
    if _pairs is None:
        try:
            _pairs = set(run(["apertium", "-l"]).stdout.decode().split())
        except OSError:
            _pairs = set()
    return _pairs


def detect(text):
    if re.search(r"[\u3040-\u30ff]", text): return "ja"
    if re.search(r"[\uac00-\ud7af]", text): return "ko"
    if re.search(r"[\u4e00-\u9fff]", text): return "zh"
    if re.search(r"[\u0400-\u04ff]", text): return "ru"
    if re.search(r"[\u0600-\u06ff]", text): return "ar"
    words = re.findall(r"\w+", text.lower())
    score = {l: sum(w in ws.split() for w in words) for l, ws in WORDS.items()}
    if re.search(r"[ñ¿¡]", text): score["es"] += 2
    best = max(score, key=score.get)
    return best if score[best] > 0 else "en"


def translate(text, src, dst):
    """Returns (result, channel); channel "none" when no package serves the pair (text comes back as is)."""
    src = detect(text) if lang2(src) in ("", "auto") else lang2(src)
    dst = "zh" if lang2(dst) in ("", "auto") else lang2(dst)
    if src == dst or not text.strip():
        return text, src, "same"
    for pair in (f"{ISO3.get(src, src)}-{ISO3.get(dst, dst)}", f"{src}-{dst}"):
        if pair in apertium_pairs():
            out = run(["apertium", "-u", pair], text.encode())
            if out.returncode == 0:
                return out.stdout.decode().strip(), src, "apertium"
    return f"[{src}→{dst}: no translator here] {text}", src, "none"


def ocr(image, lang):
    """tesseract TSV → regions of lines of words, boxes as four corners x1,y1,...,x4,y4."""
    have = run(["tesseract", "--list-langs"]).stdout.decode().split()
    tl = ISO3.get(lang2(lang), "eng")
    with tempfile.NamedTemporaryFile(suffix=".img") as f:
        f.write(image); f.flush()
        out = run(["tesseract", f.name, "stdout", "-l", tl if tl in have else "eng", "tsv"]).stdout.decode()
    box = lambda x, y, w, h: f"{x},{y},{x + w},{y},{x + w},{y + h},{x},{y + h}"
    regions, lines = {}, {}
    for row in out.splitlines()[1:]:
        c = row.split("\t")
        if len(c) < 12 or c[0] != "5" or not c[11].strip():
            continue
        x, y, w, h = map(int, c[6:10])
        key = (c[2], c[3], c[4])
        ln = lines.get(key)
        if ln is None:
            ln = lines[key] = {"words": [], "box": [x, y, x + w, y + h]}
            regions.setdefault(c[2], []).append(ln)
        ln["words"].append({"boundingBox": box(x, y, w, h), "text": c[11]})
        b = ln["box"]
        ln["box"] = [min(b[0], x), min(b[1], y), max(b[2], x + w), max(b[3], y + h)]
    res = []
    for blk in regions.values():
        ls = [{"boundingBox": box(l["box"][0], l["box"][1], l["box"][2] - l["box"][0], l["box"][3] - l["box"][1]),
               "text": " ".join(w["text"] for w in l["words"]), "text_height": l["box"][3] - l["box"][1],
               "words": l["words"]} for l in blk]
        xs = [l["box"] for l in blk]
        x0, y0, x1, y1 = min(b[0] for b in xs), min(b[1] for b in xs), max(b[2] for b in xs), max(b[3] for b in xs)
        res.append({"boundingBox": box(x0, y0, x1 - x0, y1 - y0), "dir": "h", "lang": lang2(lang), "rotation": 0,
                    "text": "\n".join(l["text"] for l in ls), "lines": ls})
    return res


def speak(text, lang, female=False, speed=1.0):
    """espeak-ng → (wav bytes, voice); falls back to the English voice for a language espeak lacks."""
    voices = run(["espeak-ng", "--voices"]).stdout.decode()
    v = lang2(lang) if re.search(rf"\s{re.escape(lang2(lang) or 'xx')}\s", voices) else "en"
    out = run(["espeak-ng", "-v", v + ("+f3" if female else ""), "-s", str(int(160 * speed)), "--stdout", text])
    return out.stdout, v


def pcm16k(wav_bytes):
    """Mono 16 kHz 16-bit samples of a WAV file (linear resampling, channels averaged)."""
    w = wave.open(io.BytesIO(wav_bytes))
    ch, rate, sw = w.getnchannels(), w.getframerate(), w.getsampwidth()
    if sw != 2:
        raise ValueError("only 16-bit WAV is read")
    d = array.array("h", w.readframes(w.getnframes()))
    if sys.byteorder == "big": d.byteswap()
    if ch > 1:
        d = array.array("h", (sum(d[i:i + ch]) // ch for i in range(0, len(d), ch)))
    n = int(len(d) * 16000 / rate)
    out = array.array("h")
    for i in range(n):
        x = i * rate / 16000; j = int(x); f = x - j
        a, b = d[j], d[min(j + 1, len(d) - 1)]
        out.append(int(a + (b - a) * f))
    return out.tobytes()


def wav_of(pcm):
    buf = io.BytesIO()
    w = wave.open(buf, "wb"); w.setnchannels(1); w.setsampwidth(2); w.setframerate(16000); w.writeframes(pcm); w.close()
    return buf.getvalue()


def recognise(audio, lang):
    """pocketsphinx for English WAV; (text, channel)."""
    if lang2(lang) not in ("en", "auto", ""):
        return f"[no speech recogniser here for {lang}]", "none"
    try:
        pcm = pcm16k(audio)
    except Exception as e:
        return f"[audio not readable as WAV: {e}]", "none"
    with tempfile.NamedTemporaryFile(suffix=".wav") as f:
        f.write(wav_of(pcm)); f.flush()
        out = run(["pocketsphinx_continuous", "-infile", f.name, "-logfn", os.devnull])
    return " ".join(out.stdout.decode().split()), "pocketsphinx"


ASR_KEY_SECRET = "YOUR_ASR_KEY_SECRET"  # the secret the app passes to ByteCipher


def encrypt_key(text):
    """ByteCipher's scheme: AES/CBC/PKCS5Padding, key SHA-256(secret), Base64(16-byte IV + cipher text); openssl does the AES."""
    iv = os.urandom(16)
    out = run(["openssl", "enc", "-aes-256-cbc", "-K", hashlib.sha256(ASR_KEY_SECRET.encode()).hexdigest(), "-iv", iv.hex()],
              text.encode())
    return base64.b64encode(iv + out.stdout).decode()


class WebSocket:
    """The server side of RFC 6455 on a handler's streams: handshake, frames in (unmasked) and out."""

    def __init__(self, h):
        self.h = h
        accept = base64.b64encode(hashlib.sha1((h.headers["Sec-WebSocket-Key"] + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11")
                                               .encode()).digest()).decode()
        h.send_response(101)
        for k, v in (("Upgrade", "websocket"), ("Connection", "Upgrade"), ("Sec-WebSocket-Accept", accept)):
            h.send_header(k, v)
        h.end_headers()
        h.wfile.flush()

    def recv(self):
        """(opcode, payload) of the next data frame; ('close', b'') when the peer closes or goes away."""
        data, op = b"", None
        while True:
            head = self.h.rfile.read(2)
            if len(head) < 2:
                return "close", b""
            n = head[1] & 127
            if n == 126: n = int.from_bytes(self.h.rfile.read(2), "big")
            elif n == 127: n = int.from_bytes(self.h.rfile.read(8), "big")
            mask = self.h.rfile.read(4) if head[1] & 128 else b"\0\0\0\0"
            raw = self.h.rfile.read(n)
            payload = bytes(b ^ mask[i % 4] for i, b in enumerate(raw))
            code = head[0] & 15
            if code == 8:
                self.send(payload[:2], 8)
                return "close", b""
            if code == 9:
                self.send(payload, 10); continue
            if code == 10:
                continue
            op = op or {1: "text", 2: "binary"}.get(code)
            data += payload
            if head[0] & 128:
                return op, data

    def send(self, payload, opcode=1):
        if isinstance(payload, str): payload = payload.encode()
        n = len(payload)
        head = bytes([128 | opcode]) + (bytes([n]) if n < 126 else bytes([126]) + n.to_bytes(2, "big") if n < 65536
                                         else bytes([127]) + n.to_bytes(8, "big"))
        self.h.wfile.write(head + payload)
        self.h.wfile.flush()


def live_asr(ws, session, proto):
    """A live recognition session, in the protocol of the client the app picks by channel ("soniox", "ali", and the
    older screen's "tencent" and "youdao", whose clients send no start message and end with an "end" text):
    16 kHz 16-bit PCM comes in binary frames; each stretch of speech that ends in 0.6 s of quiet (or reaches 15 s)
    is recognised by pocketsphinx and, when the start message asked for it, translated by apertium."""
    op, start = ws.recv() if proto in ("soniox", "ali") else ("text", b"")
    cfg = json.loads(start or b"{}") if op == "text" else {}
    if proto == "soniox" and cfg.get("api_key") != session.get("key"):
        ws.send(json.dumps(dict(error_code=401, error_message="api_key 不对")))
        return ws.send(b"\x03\xe8", 8)
    if proto == "ali":
        ws.send(json.dumps(dict(header=dict(name="TranscriptionStarted", status=20000000), payload={})))
    vid = uuid.uuid4().hex
    if proto == "tencent":
        ws.send(json.dumps(dict(code=0, message="success", voice_id=vid)))
    if proto == "youdao":
        ws.send(json.dumps(dict(action="started", errorCode="0", requestId=vid)))
    tr = cfg.get("translation") or {}
    pcm, quiet, spoken, t0 = bytearray(), 0, False, 0

    def flush():
        nonlocal pcm, quiet, spoken, t0
        seg, start_ms = bytes(pcm), t0
        t0 += len(seg) // 32
        pcm, quiet, spoken = bytearray(), 0, False
        text, _ = recognise(wav_of(seg), "en")
        print(f"[live asr] {len(seg) // 32} ms of speech: {text!r}", file=sys.stderr, flush=True)
        words = text.split()
        if not words:
            return
        step = (len(seg) // 32) // len(words)
        if proto == "ali":
            ws.send(json.dumps(dict(header=dict(name="SentenceBegin", status=20000000), payload=dict(time=start_ms))))
            ws.send(json.dumps(dict(header=dict(name="SentenceEnd", status=20000000), payload=dict(
                time=t0, result=text, words=[dict(text=w, startTime=start_ms + i * step, endTime=start_ms + (i + 1) * step)
                                             for i, w in enumerate(words)]))))
            return
        if proto == "tencent":
            return ws.send(json.dumps(dict(code=0, message="success", voice_id=vid, message_id=uuid.uuid4().hex, final=0,
                                           result=dict(slice_type=2, voice_text_str=text, start_time=start_ms, end_time=t0))))
        if proto == "youdao":
            return ws.send(json.dumps(dict(action="recognition", errorCode="0", result=[dict(seg_id=str(start_ms), st=dict(
                sentence=text, partial=False, bg=start_ms, ed=t0))])))
        tokens = [dict(text=(" " if i else "") + w, start_ms=start_ms + i * step, end_ms=start_ms + (i + 1) * step,
                       is_final=True, speaker="1", language="en", translation_status="original" if tr else "none")
                  for i, w in enumerate(words)]
        target = tr.get("target_language") if tr.get("type") == "one_way" else \
            (tr.get("language_b") if lang2(tr.get("language_a")) == "en" else tr.get("language_a")) if tr else None
        if target and lang2(target) != "en":
            tokens.append(dict(text=translate(text, "en", target)[0], is_final=True, speaker="1", language=lang2(target),
                               translation_status="translation", source_language="en"))
        tokens.append(dict(text="<end>", is_final=True))
        ws.send(json.dumps(dict(tokens=tokens, final_audio_proc_ms=t0, total_audio_proc_ms=t0)))

    while True:
        op, data = ws.recv()
        if op == "binary":
            pcm += data
            for i in range(0, len(data) - 1, 3200):
                a = array.array("h", data[i:i + 3200 - (len(data[i:i + 3200]) % 2)])
                if sys.byteorder == "big": a.byteswap()
                loud = a and max(abs(x) for x in a) > 1500
                spoken, quiet = spoken or bool(loud), 0 if loud else quiet + 1
            if (spoken and quiet >= 6) or len(pcm) >= 15 * 32000:
                flush()
            elif not spoken and len(pcm) >= 32000:  # quiet only: skip it
                t0 += len(pcm) // 32; pcm = bytearray()
            session["seconds_streamed"] = session.get("seconds_streamed", 0) + len(data) / 32000
        elif op == "text" and (data == b"" or b"StopTranscription" in data or b'"end"' in data) or op == "close":
            if pcm and op != "close":
                flush()
            if op != "close":
                ws.send(json.dumps(dict(header=dict(name="TranscriptionCompleted", status=20000000), payload={})) if proto == "ali"
                        else json.dumps(dict(code=0, message="success", voice_id=vid, message_id=uuid.uuid4().hex, final=1))
                        if proto == "tencent" else json.dumps(dict(action="finished", errorCode="0", result=[])) if proto == "youdao"
                        else json.dumps(dict(tokens=[], finished=True)))
                ws.send(b"\x03\xe8", 8)
            return


def docx(text):
    """A minimal Word document with one paragraph per line."""
    esc = lambda s: s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
    body = "".join(f"<w:p><w:r><w:t xml:space=\"preserve\">{esc(l)}</w:t></w:r></w:p>" for l in text.split("\n"))
    ns = "http://schemas.openxmlformats.org"
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, "w") as z:
        z.writestr("[Content_Types].xml", f'<?xml version="1.0"?><Types xmlns="{ns}/package/2006/content-types">'
                   f'<Default Extension="rels" ContentType="application/vnd.openxmlformats-package.relationships+xml"/>'
                   f'<Override PartName="/word/document.xml" ContentType="application/vnd.openxmlformats-'
                   f'officedocument.wordprocessingml.document.main+xml"/></Types>')
        z.writestr("_rels/.rels", f'<?xml version="1.0"?><Relationships xmlns="{ns}/package/2006/relationships">'
                   f'<Relationship Id="r1" Type="{ns}/officeDocument/2006/relationships/officeDocument" '
                   f'Target="word/document.xml"/></Relationships>')
        z.writestr("word/document.xml", f'<?xml version="1.0"?><w:document xmlns:w="{ns}/wordprocessingml/2006/main">'
                   f'<w:body>{body}</w:body></w:document>')
    return buf.getvalue()


def summarize(text, n=3):
    """Extractive summary: the n sentences whose words (Chinese: characters) are most frequent in the text, in order."""
    sents = [s.strip() for s in re.findall(r"[^。！？!?.\n]+[。！？!?.]*", text) if len(s.strip()) > 1]
    words = lambda s: [w for w in re.findall(r"[a-z']+|[\u4e00-\u9fff]", s.lower()) if w not in STOP]
    freq = {}
    for s in sents:
        for w in words(s):
            freq[w] = freq.get(w, 0) + 1
    score = lambda i: sum(freq[w] for w in words(sents[i])) / (len(words(sents[i])) or 1)
    return [sents[i] for i in sorted(sorted(range(len(sents)), key=lambda i: -score(i))[:n])]


STOP = set("the a an and or of to in on is are was were be it this that for with as at by we you i he she they 的 了 是 在 和 我 你 他".split())


# ---------- the API ----------

class Api:
    def __init__(self, st, data):
        self.st, self.data = st, data

    def base(self, req):
        return f"http://{req.headers.get('Host', '127.0.0.1')}/"

    def put_file(self, name, content):
        os.makedirs(os.path.join(self.data, "files"), exist_ok=True)
        with open(os.path.join(self.data, "files", name), "wb") as f:
            f.write(content)
        return "files/" + name

    def user(self, p):
        return self.st.s["users"].get(self.st.s["tokens"].get(p.get("sid", ""), ""))

    def need_user(self, p):
        u = self.user(p)
        if u is None:
            raise Reply(error_code=-100, error_reason="登录已失效，请重新登录")
        return u

    def spend(self, u, key, n=1):
        """Non-members use up free counts; returns False when none are left."""
        if u is None or u["is_member"]:
            return True
        if u[key] < n:
            return False
        u[key] -= n
        return True

    def user_bean(self, u, sid=None):
        b = dict(u, sid=sid or "", avatar_small_url=u.get("avatar_url", ""))
        b["is_forever_member"] = 1 if u.get("member_expire_at") == "forever" else 0
        return b

    # auth
    def guest_login(self, p, f, req):
        dno = p.get("dno_code") or p.get("dno", "")
        if not dno:
            return dict(error_code=1, error_reason="缺少设备号")
        uid = next((k for k, u in self.st.s["users"].items() if u.get("guest_dno") == dno), None)
        u = self.st.s["users"][uid] if uid else self.st.new_user(guest_dno=dno, nickname="游客" + dno[-4:])
        return self.user_bean(u, self.st.login(u))

    def send_auth(self, p, f, req):
        mobile = p.get("mobile", "")
        if not re.fullmatch(r"1\d{10}", mobile):
            return dict(error_code=1, error_reason="手机号格式不正确")
        code, token = "%06d" % random.randrange(10 ** 6), uuid.uuid4().hex
        self.st.s["sms"][token] = {"mobile": mobile, "code": code, "at": time.time()}
        print(f"[sms stand-in] code for {mobile}: {code}", file=sys.stderr, flush=True)
        return dict(sms_token=token)

    def check_code(self, p):
        sms = self.st.s["sms"].get(p.get("sms_token", ""))
        if sms is None:
            sms = next((s for s in self.st.s["sms"].values() if s["mobile"] == p.get("mobile")), None)
        if not sms or sms["mobile"] != p.get("mobile") or sms["code"] != p.get("auth_code"):
            raise Reply(error_code=1, error_reason="验证码错误")
        if time.time() - sms["at"] > 600:
            raise Reply(error_code=1, error_reason="验证码已过期")

    def login(self, p, f, req):
        self.check_code(p)
        uid = next((k for k, u in self.st.s["users"].items() if u["mobile"] == p["mobile"]), None)
        u = self.st.s["users"][uid] if uid else self.st.new_user(mobile=p["mobile"], inviter=p.get("invite_code", ""))
        return self.user_bean(u, self.st.login(u))

    def openid(self, code):
        if not code:
            raise Reply(error_code=1, error_reason="缺少微信授权码")
        return "wx_" + hashlib.sha1(code.encode()).hexdigest()[:16]

    def weixin_login(self, p, f, req):
        oid = self.openid(p.get("wx_code", ""))
        uid = next((k for k, u in self.st.s["users"].items() if u.get("openid") == oid), None)
        u = self.st.s["users"][uid] if uid else self.st.new_user(openid=oid, wx_status=True, nickname="微信用户")
        return self.user_bean(u, self.st.login(u))

    def bind_weixin(self, p, f, req):
        u = self.need_user(p)
        u.update(openid=self.openid(p.get("wx_code", "")), wx_status=True)
        return self.user_bean(u, p.get("sid"))

    def bind_mobile(self, p, f, req):
        u = self.need_user(p)
        self.check_code(p)
        u["mobile"] = p["mobile"]
        return self.user_bean(u, p.get("sid"))

    def logout(self, p, f, req):
        self.need_user(p)
        self.st.s["tokens"].pop(p["sid"], None)
        return {}

    # user
    def detail(self, p, f, req):
        return self.user_bean(self.need_user(p), p.get("sid"))

    def update(self, p, f, req):
        u = self.need_user(p)
        for k in ("nickname", "invite_code", "notify_status"):
            if k in p:
                u[k] = int(p[k]) if k == "notify_status" else p[k]
        if f:
            name, content = next(iter(f.values()))
            u["avatar_url"] = self.put_file(f"avatar_{u['id']}_{hashlib.md5(content).hexdigest()[:8]}.jpg", content)
        return {}

    def start_translate(self, p, f, req):
        self.st.s["records"].append(dict(kind="start", type=p.get("type"), user=self.st.s["tokens"].get(p.get("sid")), at=now()))
        return {}

    def push_token(self, p, f, req):
        # an activated device (its sid from api/devices/active) may register its push token before any login
        dev = next((d for d in self.st.s["devices"].values() if d["sid"] == p.get("sid")), None)
        if p.get("sid") in (None, "", "null"):  # a device not activated yet has no session to expire
            raise Reply(error_code=1, error_reason="设备未激活")
        u = dev if dev and not self.user(p) else self.need_user(p)
        u["push"] = {"from": p.get("push_from", ""), "token": p.get("push_token", "")}
        return {}

    def real_asr_histories(self, p, f, req):
        u = self.need_user(p)
        done = [s for s in self.st.s["sessions"].values() if s["user"] == u["id"] and s.get("seconds")]
        done.sort(key=lambda s: s["at"], reverse=True)
        page, size = max(int(p.get("page", 1) or 1), 1), 20
        groups = {}
        for s in done[(page - 1) * size: page * size]:
            groups.setdefault(s["at"][:10], []).append(dict(date=s["at"][:10], time=s["at"][11:16],
                                                            used_minute=str((s["seconds"] + 59) // 60),
                                                            source_text=s.get("text", "")[:40]))
        return dict(total_page=(len(done) + size - 1) // size, data=[dict(date=d, content=c) for d, c in groups.items()])

    # config
    def home_config(self, p, f, req):
        u = self.user(p)
        kw = self.put_file("keywords.txt", "\n".join(self.st.s.get("keywords", [])).encode())
        kefu = self.st.s.get("kefu_info") or {"type": 3}  # customer service as the operator set it in the state
        return dict(type=3, tel="", wx="", de_value=self.st.s.get("de_value", 0), kefu_info=kefu, scene=[], hot_trans={}, banners=[],
                    keywords_url=self.base(req) + kw, keywords_version=len(self.st.s.get("keywords", [])),
                    language_version=1 + len(apertium_pairs()), tts_stream_status=0,
                    member_banner_tip="" if u and u["is_member"] else "开通会员，无限次翻译",
                    remote_ip=req.client_address[0], market_comment_status=0, market_comment_member_days=0)

    def languages(self, p, f, req):
        codes = sorted({lang2(c) for pair in apertium_pairs() for c in pair.split("-")[:2]} | {"en", "zh"})
        inv = {v: k for k, v in ISO3.items()}
        codes = sorted({inv.get(c, c) for c in codes if len(inv.get(c, c)) == 2})
        item = lambda c: dict(letter=c[0].upper(), name=NAMES.get(c, c), code=c, textCode=c)
        al = [item(c) for c in codes]
        # speech languages carry the recognition channel and locale in their code, as the app's defaults do
        voice = [dict(item(c), code="azure:" + LOCALES.get(c, c)) for c in codes]
        return dict(languages=dict(voiceCommon=voice[:6], voiceAll=voice, imageCommon=[item("en")], imageAll=[item("en")],
                                   realtimeAll=al, voicePromptText={},
                                   voicePromptLang={**{c: "按住说" + NAMES.get(c, c) for c in codes}, "azure:en-GB": "按住说英语"}))

    def msa_cert(self, p, f, req):
        return dict(error_code=1, error_reason="这个替身没有 MSA 证书")

    def sts_oss_config(self, p, f, req):
        u = self.need_user(p)
        h = hashlib.sha1(f"{u['id']}{time.time()}".encode()).hexdigest()
        host = req.headers.get("Host", "127.0.0.1")
        return dict(AccessKeyId="STS.stub." + h[:12], AccessKeySecret="stub-" + h[12:28], SecurityToken="stub-" + h[28:],
                    Expiration=time.strftime("%Y-%m-%dT%H:%M:%SZ", time.gmtime(time.time() + 3600)),
                    bucket="stub", endpoint="http://" + host)

    def upgrade(self, p, f, req):
        # releases come from <data>/versions.json: [{version_code, version_name, feature, force_update, file}],
        # each file served from <data>/files/
        path = os.path.join(self.data, "versions.json")
        releases = json.load(open(path, encoding="utf-8")) if os.path.exists(path) else []
        latest = max(releases, key=lambda v: int(v.get("version_code", 0) or 0), default={})
        newer = int(latest.get("version_code", 0) or 0) > int(p.get("verc", 0) or 0)
        if newer and latest.get("file"):
            latest = dict(latest, file_url=self.base(req) + "files/" + latest["file"])
        return dict(has_new_version=newer, platform="android", **(latest if newer else {}))

    def devices_active(self, p, f, req):
        dno = p.get("dno", "")
        if not dno:
            return dict(error_code=1, error_reason="缺少设备号")
        d = self.st.s["devices"].setdefault(dno, dict(sid="dev_" + uuid.uuid4().hex, at=now()))
        d.update(imei=p.get("imei", ""), oaid=p.get("oaid", ""), seen=now())
        return dict(sid=d["sid"])

    # cloud
    def lang_detect(self, p, f, req):
        lang = detect(p.get("text", ""))
        return dict(lang=lang, name=NAMES.get(lang, lang))

    def translate(self, p, f, req):
        u = self.user(p)
        text = p.get("original_text", p.get("text", ""))
        if not self.spend(u, "free_translate_num"):
            return dict(need_pay=1, error_code=1, error_reason="您的文本翻译试用次数已经用完")
        res, src, ch = translate(text, p.get("from_lan", "auto"), p.get("to_lan", "zh"))
        self.st.s["records"].append(dict(kind="translate", user=u and u["id"], src=src, dst=p.get("to_lan"), channel=ch, at=now()))
        return dict(translation=dict(original_text=text, from_lan=src, langTo=p.get("to_lan", "zh"), result=res,
                                     from_speak=True, to_speak=True), trans_channel=ch)

    def group_translate(self, p, f, req):
        try:
            texts = json.loads(p.get("original_text", "[]"))
        except ValueError:
            return dict(error_code=1, error_reason="original_text 不是 JSON 数组")
        out = [translate(t, p.get("from_lan", "auto"), p.get("to_lan", "zh"))[0] for t in texts]
        return dict(translation=out)

    def asr(self, p, f, req):
        u = self.user(p)
        if not self.spend(u, "free_asr_num"):
            return dict(need_pay=1, error_code=1, error_reason="您的语音翻译试用次数已经用完")
        audio = next(iter(f.values()))[1] if f else b""
        text, ch = recognise(audio, p.get("from_lan", "en"))
        if not text:
            return dict(asr_error=1, error_code=1, error_reason="没有识别到语音")
        res, src, _ = translate(text, p.get("from_lan", "auto"), p.get("to_lan", "zh"))
        return dict(translation=dict(original_text=text, from_lan=src, langTo=p.get("to_lan"), result=res,
                                     from_speak=True, to_speak=True), asr_channel=ch)

    def tts_v2(self, p, f, req):
        u = self.need_user(p)
        text = p.get("q", "")
        if not text.strip():
            return dict(error_code=1, error_reason="没有要朗读的文字")
        wav, voice = speak(text, p.get("from_lan", "en"), p.get("voice_type") == "female", float(p.get("speed", 1) or 1))
        self.st.s["records"].append(dict(kind="tts", user=u["id"], voice=voice, voice_type=p.get("voice_type"), at=now()))
        name = hashlib.md5(f"{text}|{voice}|{p.get('voice_type')}".encode()).hexdigest() + ".wav"
        return dict(tts_file=self.base(req) + self.put_file(name, wav))

    def tts_stream(self, p, f, req):
        text = p.get("q", "")
        if not text.strip():
            return dict(error_code=1, error_reason="没有要朗读的文字")
        wav, _ = speak(text, p.get("from_lan", "en"), p.get("voice_type") == "female")
        if "real_asr_id" not in p:  # a speaker icon's file, which ExoPlayer opens: WAV
            raise Raw(wav, "audio/wav")
        raise Raw(pcm16k(wav), "audio/pcm", {"X-Sample-Rate": "16000", "X-Bit-Depth": "16", "X-Channels": "1"})

    def image_trans_ocr(self, p, f, req):
        u = self.user(p)
        if not self.spend(u, "free_ocr_num"):
            return dict(need_pay=1, error_code=1, error_reason="您的照片翻译试用次数已经用完")
        image = next(iter(f.values()))[1] if f else b""
        regions = ocr(image, p.get("from_lan", "en"))
        for r in regions:
            for ln in r["lines"]:
                ln["trans_text"] = translate(ln["text"], p.get("from_lan", "auto"), p.get("to_lan", "zh"))[0]
            # a region's "text" is its translation as one paragraph (the app's merged-line mode)
            r["text"], r["detectedSourceLanguage"], _ = translate(" ".join(ln["text"] for ln in r["lines"]),
                                                                  p.get("from_lan", "auto"), p.get("to_lan", "zh"))
        text = "\n".join(ln["trans_text"] for r in regions for ln in r["lines"])
        # No image library here: the "rendered" image is the uploaded one, the translation is in the lines.
        return dict(trans_ocr_result=dict(regions=regions), trans_result_text=text, from_speak=True, to_speak=True,
                    base_64_img=base64.b64encode(image).decode(), recommend_fast=False)

    def start_async(self, p, f, req):
        u = self.need_user(p)
        secs = int(float(p.get("audio_seconds", 0) or 0))
        if not u["is_member"] and u["free_real_asr_seconds"] < secs:
            return dict(error_code=1, error_reason="时长不足", user_last_seconds=u["free_real_asr_seconds"])
        jid = uuid.uuid4().hex[:12]
        self.st.s["jobs"][jid] = dict(user=u["id"], url=p.get("audio_url", ""), seconds=secs, status="processing",
                                      to=p.get("to_lan", ""), at=now())
        if not u["is_member"]:
            u["free_real_asr_seconds"] -= secs
        threading.Thread(target=self.transcribe, args=(jid, req.headers.get("Host")), daemon=True).start()
        return dict(async_asr_id=jid, user_last_seconds=u["free_real_asr_seconds"])

    def transcribe(self, jid, host):
        job = self.st.s["jobs"][jid]
        u = urlsplit(job["url"])  # a full URL of the bucket, or (as the app sends) the bare object key in bucket "stub"
        path = os.path.join(self.data, "oss", u.path.lstrip("/") if u.scheme else "stub/" + job["url"])
        try:
            with open(path, "rb") as fh:
                text, _ = recognise(fh.read(), "en")
            tokens = [dict(text=w + " ", start_ms=i * 400, end_ms=i * 400 + 400, is_final=True, speaker="1", language="en")
                      for i, w in enumerate(text.split())]
            if job["to"]:
                tokens.append(dict(text=translate(text, "en", job["to"])[0], is_final=True, speaker="1",
                                   language=lang2(job["to"]), translation_status="translation"))
            name = self.put_file(f"transcript_{jid}.json", json.dumps(dict(tokens=tokens), ensure_ascii=False).encode())
            result = dict(status="finished", tokens_oss_url=f"http://{host}/{name}")
        except OSError as e:
            result = dict(status="failed", message=f"音频文件不在: {e}")
        with self.st.lock:
            job.update(result)
            self.st.save()

    def transcript(self, p, f, req):
        job = self.st.s["jobs"].get(p.get("id", ""))
        if job is None:
            return dict(error_code=1, error_reason="没有这个任务")
        return dict(status=job["status"], tokens_oss_url=job.get("tokens_oss_url"), message=job.get("message", ""))

    def new_session(self, u, p, req, ws):
        sid = uuid.uuid4().hex[:12]
        self.st.s["sessions"][sid] = dict(user=u["id"], from_lan=p.get("from_lan"), to_lan=p.get("to_lan"), seconds=0, at=now())
        return sid, f"ws://{req.headers.get('Host')}/ws/{ws}?id={sid}"

    def start_real_asr_v2(self, p, f, req):
        u = self.need_user(p)
        if not u["is_member"] and u["free_real_asr_seconds"] <= 0:
            return dict(need_pay=1, error_code=1, error_reason="翻译时长已不足，请先购买")
        ch = self.st.s.get("asr_channel", "soniox")  # "ali" when a test sets it in state.json
        sid, url = self.new_session(u, p, req, ch)
        key = self.st.s["sessions"][sid]["key"] = uuid.uuid4().hex
        return dict(asr_data=dict(id=sid, channel=ch, url=url, key=encrypt_key(key), model="",
                                  free_seconds=u["free_real_asr_seconds"]))

    def start_real_asr(self, p, f, req):
        u = self.need_user(p)
        if not u["is_member"] and u["free_real_asr_seconds"] <= 0:
            return dict(error_code=1, error_reason="翻译时长已不足，请先购买")
        ch = self.st.s.get("real_asr_channel", "youdao")  # "ali" or "tencent" when a test sets it in state.json
        sid, url = self.new_session(u, p, req, ch)
        return dict(asr_data=dict(id=sid, channel=ch, asr_url=url, tx_asr_url=url, ali_app_key="", ali_token=sid,
                                  free_seconds=u["free_real_asr_seconds"]))

    def stop_real_asr(self, p, f, req):
        u = self.need_user(p)
        s = self.st.s["sessions"].get(p.get("id", ""))
        if s is None or s["user"] != u["id"]:
            return dict(error_code=1, error_reason="没有这个会话")
        secs = max(int(float(p.get("seconds", 0) or 0)), 0)
        s.update(seconds=s["seconds"] + secs, reason=p.get("reason", ""), text=p.get("begin_text", s.get("text", "")), stopped=now())
        if not u["is_member"]:
            u["free_real_asr_seconds"] = max(u["free_real_asr_seconds"] - secs, 0)
        return {}

    def report_real_asr(self, p, f, req):
        u = self.need_user(p)
        s = self.st.s["sessions"].get(p.get("id", ""))
        if s is None:
            return dict(error_code=1, error_reason="没有这个会话")
        left = u["free_real_asr_seconds"] if not u["is_member"] else 10 ** 6
        if left <= 0:
            return dict(error_code=-1, asr_error=1, need_pay=1, free_seconds=0, error_reason="剩余时长不足")
        return dict(free_seconds=left, tts_seconds=p.get("tts_seconds"))

    def report(self, kind):
        def h(p, f, req):
            self.st.s["records"].append(dict(kind=kind, user=self.st.s["tokens"].get(p.get("sid")), at=now(),
                                             **{k: p[k] for k in p if k in ("type", "from_lan", "to_lan", "trans_channel", "char_num", "reason")}))
            return {}
        return h

    def start_summary(self, p, f, req):
        """Quotes the minutes a summary of token_num characters costs. The app asks the user to confirm only an answer
        with need_pay=1 and a non-zero error_code (SummaryViewModel.handleTranslateResult), so that is the quote; it
        carries a one-time key for the stream at v1/chat/completions, which charges the minutes."""
        u = self.need_user(p)
        cost = max(1, (int(p.get("token_num", 0) or 0) + 999) // 1000)
        if not u["is_member"] and u["free_real_asr_seconds"] < cost * 60:
            return dict(error_code=1, error_reason="时长不足，请先购买", used_points=cost)
        key = uuid.uuid4().hex
        self.st.s.setdefault("summaries", {})[key] = dict(user=u["id"], cost=cost, at=now())
        return dict(error_code=1, need_pay=1, used_points=cost, error_reason=f"生成总结需要消耗{cost}分钟时长",
                    url=self.base(req) + "v1/chat/completions", model="extractive", channel="stub", key=[key],
                    prompt="请总结以下内容的要点")

    def chat_completions(self, p, f, req):
        """An OpenAI-style streamed chat completion whose answer is an extractive summary of the user's message."""
        job = self.st.s.get("summaries", {}).pop(req.headers.get("Authorization", "")[len("Bearer "):], None)
        if job is None:
            raise Raw(json.dumps(dict(error=dict(message="invalid key"))).encode(), "application/json")
        u = self.st.s["users"][job["user"]]
        if not u["is_member"]:
            u["free_real_asr_seconds"] = max(u["free_real_asr_seconds"] - job["cost"] * 60, 0)
        text = next((m["content"] for m in reversed(json.loads(p.get("messages", "[]"))) if m.get("role") == "user"), "")
        chunk = lambda c: "data: " + json.dumps(dict(choices=[dict(delta=dict(content=c))]), ensure_ascii=False) + "\n\n"
        body = "".join(chunk(s + "\n") for s in summarize(text)) + "data: [DONE]\n\n"
        raise Raw(body.encode(), "text/event-stream; charset=utf-8")

    def gen_word(self, p, f, req):
        raise Raw(docx(p.get("q", "")), "application/vnd.openxmlformats-officedocument.wordprocessingml.document")

    # pay (a stand-in: orders stay unpaid)
    def products_list(self, kind):
        if kind == "vip":
            return [dict(id=1, name="月度会员", amount=30.0, original_amount=45.0, day_amount=1.0, member_type=1, is_main=False),
                    dict(id=2, name="年度会员", amount=198.0, original_amount=298.0, day_amount=0.54, member_type=2, is_main=True),
                    dict(id=3, name="永久会员", amount=298.0, original_amount=498.0, day_amount=0, member_type=3, is_main=False)]
        return [dict(id=11, name="60分钟", amount=12.0, original_amount=15.0, remarks="同传时长 60 分钟", member_type=0),
                dict(id=12, name="300分钟", amount=50.0, original_amount=75.0, remarks="同传时长 300 分钟", member_type=0)]

    CHANNELS = [dict(id="1", name="微信支付", payment_type="weixin"), dict(id="2", name="支付宝", payment_type="alipay_sdk")]

    def products(self, p, f, req):
        pr = self.products_list("vip")
        return dict(products=pr, payment_channels=self.CHANNELS, agreement=1, display_type=1, note="",
                    single_forever_product=pr[2], custom_feedbacks=[],
                    upgrade_count=str(sum(1 for o in self.st.s["orders"].values() if o["paid"] and o["product"]["member_type"])))

    def products_real_asr(self, p, f, req):
        u = self.need_user(p)
        used = sum(s.get("seconds", 0) for s in self.st.s["sessions"].values() if s["user"] == u["id"])
        return dict(products=self.products_list("asr"), payment_channels=self.CHANNELS, agreement=1, display_type=1, note="",
                    asr_free_seconds=str(u["free_real_asr_seconds"]), asr_used_seconds=str(used),
                    recharge_url=self.base(req) + "m/agreement/recharge",
                    user_real_asr_package_count=sum(1 for o in self.st.s["orders"].values() if o["user"] == u["id"] and o["paid"]))

    def create_payment(self, p, f, req):
        u = self.need_user(p)
        prod = next((x for x in self.products_list("vip") + self.products_list("asr") if str(x["id"]) == str(p.get("product_id"))), None)
        ch = next((c for c in self.CHANNELS if c["id"] == str(p.get("payment_channel_id"))), None)
        if prod is None or ch is None:
            return dict(error_code=1, error_reason="商品或支付方式不存在")
        pid = "P" + time.strftime("%Y%m%d%H%M%S") + uuid.uuid4().hex[:6]
        self.st.s["orders"][pid] = dict(user=u["id"], product=prod, channel=ch["payment_type"], paid=False, at=now())
        if ch["payment_type"] == "alipay_sdk":
            return dict(payment_id=pid, pay_url=f"stub_order={pid}&total_amount={prod['amount']}")
        nonce = uuid.uuid4().hex
        return dict(payment_id=pid, pay_form=dict(appid="stub", partnerid="stub", prepayid=pid, package="Sign=WXPay",
                                                  noncestr=nonce, timestamp=str(int(time.time())),
                                                  sign=hashlib.md5(f"{pid}{nonce}".encode()).hexdigest()))

    def payment_result(self, p, f, req):
        u = self.need_user(p)
        o = self.st.s["orders"].get(p.get("payment_id", ""))
        if o is None or o["user"] != u["id"]:
            return dict(error_code=1, error_reason="订单不存在", pay_status=0)
        if not o["paid"]:
            return dict(error_code=1, error_reason="订单未支付", pay_status=0)
        if not o.get("applied"):  # a paid order (marked by a test) takes effect once
            o["applied"] = True
            if o["product"]["member_type"]:
                u.update(is_member=1, is_paid=1, member_expire_at="forever" if o["product"]["member_type"] == 3 else now())
            else:
                u.update(is_paid=1, free_real_asr_seconds=u["free_real_asr_seconds"] + 60 * int(re.match(r"\d+", o["product"]["name"]).group()))
        return dict(pay_status=1)

    def share_detail(self, p, f, req):
        u = self.need_user(p)
        self.st.s["shares"].setdefault(u["id"], []).append(dict(source=p.get("share_source"), type=p.get("type"), at=now()))
        return dict(title="语音翻译", description=f"{u['nickname']} 邀请你一起用语音翻译",
                    share_url=self.base(req) + "m/share?invite_code=" + quote(u["invite_code"]), image_url="files/share.png")

    def ip_batch(self, p, f, req):
        ips = p.get("_json") or []
        local = lambda ip: ip.startswith(("127.", "10.", "192.168.")) or ip == "::1"
        return [dict(query=i, status="success" if local(i) else "fail", country="本机" if local(i) else "",
                     city="本地网络" if local(i) else "") for i in (x.get("query", x) if isinstance(x, dict) else x for x in ips)]

    def routes(self):
        r = {"POST api/users/guest_login": self.guest_login, "POST api/users/login": self.login,
             "POST api/users/weixin_login": self.weixin_login, "POST api/users/bind_weixin": self.bind_weixin,
             "POST api/users/bind_mobile": self.bind_mobile, "POST api/users/send_auth": self.send_auth,
             "GET api/users/logout": self.logout, "GET api/users/detail": self.detail, "POST api/users/update": self.update,
             "GET api/users/start_translate": self.start_translate, "POST api/users/push_token": self.push_token,
             "GET api/users/real_asr_histories": self.real_asr_histories, "GET api/home/config": self.home_config,
             "GET home/languages": self.languages, "GET home/msa_cert": self.msa_cert,
             "GET api/product_channels/sts_oss_config": self.sts_oss_config, "GET api/soft_versions/upgrade": self.upgrade,
             "POST api/devices/active": self.devices_active, "POST api/cloud/start_async_translation": self.start_async,
             "GET api/cloud/transcript": self.transcript, "POST api/cloud/lang_detect": self.lang_detect,
             "POST api/cloud/translate": self.translate, "POST api/cloud/group_translate": self.group_translate,
             "POST api/cloud/asr": self.asr, "POST api/cloud/tts_v2": self.tts_v2, "POST api/cloud/tts_stream": self.tts_stream,
             "POST api/cloud/image_trans_ocr": self.image_trans_ocr, "POST api/cloud/start_real_asr_v2": self.start_real_asr_v2,
             "GET api/cloud/start_real_asr": self.start_real_asr, "POST api/cloud/stop_real_asr": self.stop_real_asr,
             "GET api/cloud/stop_real_asr": self.stop_real_asr, "GET api/cloud/report_real_asr": self.report_real_asr,
             "GET api/cloud/success_translate": self.report("success"), "GET api/cloud/fail_translate": self.report("fail"),
             "POST api/cloud/start_summary": self.start_summary, "POST v1/chat/completions": self.chat_completions, "POST api/cloud/gen_word": self.gen_word,
             "GET api/products": self.products, "GET api/products/real_asr": self.products_real_asr,
             "POST api/payments/create_app": self.create_payment, "POST api/payments/result": self.payment_result,
             "POST api/share_histories/detail": self.share_detail, "POST batch": self.ip_batch}
        return r


class Reply(Exception):
    def __init__(self, **body):
        self.body = body


class Raw(Exception):
    def __init__(self, content, ctype, headers=None):
        self.content, self.ctype, self.headers = content, ctype, headers or {}


def parse_body(req, body):
    """Form fields and uploaded files of a urlencoded, multipart or JSON body."""
    ctype = req.headers.get("Content-Type", "")
    p, files = {}, {}
    if ctype.startswith("application/x-www-form-urlencoded"):
        p.update(parse_qsl(body.decode("utf-8"), keep_blank_values=True))
    elif ctype.startswith("multipart/form-data"):
        msg = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
            b"Content-Type: " + ctype.encode() + b"\r\n\r\n" + body)
        for part in msg.iter_parts():
            name, fname = part.get_param("name", header="content-disposition"), part.get_filename()
            data = part.get_payload(decode=True) or b""
            if fname is not None:
                files[name] = (fname, data)
            else:
                p[name] = data.decode("utf-8")
    elif ctype.startswith("application/json") and body:
        j = json.loads(body)
        if isinstance(j, dict):
            p.update({k: v if isinstance(v, str) else json.dumps(v) for k, v in j.items()})
        else:
            p["_json"] = j
    return p, files


def make_handler(api):
    routes = api.routes()

    class Handler(BaseHTTPRequestHandler):
        protocol_version = "HTTP/1.1"

        def send(self, code, content, ctype, headers=None):
            self.send_response(code)
            self.send_header("Content-Type", ctype)
            self.send_header("Content-Length", str(len(content)))
            for k, v in (headers or {}).items():
                self.send_header(k, v)
            self.end_headers()
            self.wfile.write(content)

        def handle_any(self, method):
            url = urlsplit(self.path)
            path = url.path.lstrip("/")
            body = self.rfile.read(int(self.headers.get("Content-Length", 0) or 0))
            if self.headers.get("Upgrade", "").lower() == "websocket":
                q = dict(parse_qsl(url.query))
                session = api.st.s["sessions"].get(q.get("id") or q.get("token", ""))  # ali: the token the app was given
                if path not in ("ws/soniox", "ws/ali", "ws/tencent", "ws/youdao") or session is None:
                    return self.send(404, b"no such live session", "text/plain")
                self.close_connection = True
                return live_asr(WebSocket(self), session, path[3:])
            if method == "PUT":  # the OSS bucket: PUT /<bucket>/<key>
                dest = os.path.normpath(os.path.join(api.data, "oss", path))
                if not dest.startswith(os.path.join(api.data, "oss")):
                    return self.send(400, b"bad key", "text/plain")
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                with open(dest, "wb") as fh:
                    fh.write(body)
                return self.send(200, b"", "text/plain", {"ETag": '"%s"' % hashlib.md5(body).hexdigest().upper()})
            if method == "GET" and (path.startswith("files/") or path.startswith("stub/")):
                base = os.path.join(api.data, "files" if path.startswith("files/") else "oss")
                f = os.path.normpath(os.path.join(base, path.split("/", 1)[1]))
                if f.startswith(base) and os.path.isfile(f):
                    with open(f, "rb") as fh:
                        return self.send(200, fh.read(), "application/octet-stream")
                return self.send(404, b"no such file", "text/plain")
            if method == "GET" and path.startswith("m/"):  # web pages: signed by the app's query, report needs a login
                q = dict(parse_qsl(url.query))
                with api.st.lock:
                    api.st.reload()
                    u = api.user(q)
                if path == "m/report" and u is None:
                    return self.send(401, "<html><body><p>请先登录</p></body></html>".encode(), "text/html; charset=utf-8")
                who = html.escape(u["nickname"]) if u else "游客"
                page = (f"<html><meta charset='utf-8'><title>{html.escape(path)}</title><body><h3>{html.escape(path)}</h3>"
                        f"<p>{who}，您好</p><p>渠道 {html.escape(q.get('fr', ''))}，版本 {html.escape(q.get('ver', ''))}</p></body></html>")
                return self.send(200, page.encode(), "text/html; charset=utf-8")
            handler = routes.get(f"{method} {path}")
            if handler is None:
                return self.send(404, json.dumps(dict(error_code=404, error_reason="no such path: " + path)).encode(),
                                 "application/json")
            p = dict(parse_qsl(url.query, keep_blank_values=True))
            try:
                form, files = parse_body(self, body)
                p.update(form)
                with api.st.lock:
                    api.st.reload()
                    try:
                        out = handler(p, files, self)
                    except Reply as r:
                        out = r.body
                    except Raw:
                        api.st.save()
                        raise
                    if isinstance(out, dict):
                        out = dict(dict(error_code=0, error_reason="", msg=""), **out)
                        out["msg"] = out["msg"] or out["error_reason"]
                    api.st.save()
            except Raw as r:
                return self.send(200, r.content, r.ctype, r.headers)
            except Exception as e:  # a bad request still gets an answer the beans can read
                out = dict(error_code=500, error_reason=f"{type(e).__name__}: {e}")
            self.send(200, json.dumps(out, ensure_ascii=False).encode(), "application/json; charset=utf-8")

        def do_GET(self): self.handle_any("GET")
        def do_POST(self): self.handle_any("POST")
        def do_PUT(self): self.handle_any("PUT")

        def log_message(self, fmt, *args):
            sys.stderr.write("[stub] " + (fmt % args) + "\n")

    return Handler


def main():
    ap = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    ap.add_argument("--port", type=int, default=int(os.environ.get("STUB_PORT", 8787)))
    ap.add_argument("--data", default=os.environ.get("STUB_DATA", os.path.join(tempfile.gettempdir(), "voice-stub")))
    a = ap.parse_args()
    os.makedirs(a.data, exist_ok=True)
    api = Api(State(a.data), a.data)
    srv = ThreadingHTTPServer(("127.0.0.1", a.port), make_handler(api))
    print(f"listening on http://127.0.0.1:{srv.server_address[1]}/ data {a.data}", flush=True)
    srv.serve_forever()


if __name__ == "__main__":
    main()
