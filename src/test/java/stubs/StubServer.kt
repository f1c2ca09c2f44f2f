package stubs

import java.io.File

/**
 * Starts stubs/server/server.py once per test JVM on a free port of 127.0.0.1 and points every
 * host setting (ServerHosts) at it. markPaid is the one way an order gets paid: it edits the
 * server's state file, which the server re-reads.
 */
object StubServer {
    val data: File = File("target/stub-server")

    // One server per JVM: test classes in another Robolectric sandbox load this object again.
    val url: String by lazy { System.getProperty("stub.server.url") ?: start().also { System.setProperty("stub.server.url", it) } }

    private fun start(): String {
        data.deleteRecursively()
        val process = ProcessBuilder("python3", "stubs/server/server.py", "--port", "0", "--data", data.path)
            .redirectError(File("target/stub-server.log")).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val line = process.inputStream.bufferedReader().readLine() ?: error("stub server did not start")
        val url = Regex("http://[0-9.:]+/").find(line)!!.value
        for ((key, path) in listOf("host.api" to "", "host.app" to "", "host.share" to "", "host.ipapi" to "batch",
                "host.aliasr" to "ws/ali?token=")) {
            System.setProperty(key, url + path)
        }
        return url
    }

    fun markPaid(paymentId: String) {
        val file = File(data, "state.json")
        val state = com.google.gson.JsonParser.parseString(file.readText()).asJsonObject
        state.getAsJsonObject("orders").getAsJsonObject(paymentId).addProperty("paid", true)
        file.writeText(state.toString())
    }
}
