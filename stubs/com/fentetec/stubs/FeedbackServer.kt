// Stand-in for the feedback server that FeedbackService posts to (POST <base URL>android with a FeedbackPojo
// as JSON), which can't be reached from here. It runs on this machine (the JDK's HttpServer), keeps every
// feedback it receives and answers 200 with the JSON it got. Point the app at it with the system property
// feedback.baseUrl = baseUrl (FeedbackServiceGenerator reads it; its own URL stays the default).
package com.fentetec.stubs

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections

class FeedbackServer(port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** The JSON bodies received, in order. */
    val received: MutableList<String> = Collections.synchronizedList(ArrayList())

    val baseUrl: String get() = "http://localhost:${server.address.port}/"

    init {
        server.createContext("/android") { exchange ->
            if (exchange.requestMethod != "POST") {
                exchange.sendResponseHeaders(405, -1)
            } else {
                val body = exchange.requestBody.readBytes()
                received.add(String(body, Charsets.UTF_8))
                exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.write(body)
            }
            exchange.close()
        }
    }

    fun start(): FeedbackServer = apply { server.start() }

    fun stop() = server.stop(0)
}
