package com.belvovan.odan.mine

import com.belvovan.odan.AppTest
import org.junit.Test
import java.net.ServerSocket

class ScratchTmpTest : AppTest() {
    @Test
    fun t() {
        val ss = ServerSocket(0)
        Thread {
            while (true) {
                val s = ss.accept()
                Thread {
                    val inp = s.getInputStream().bufferedReader(Charsets.ISO_8859_1)
                    var len = 0
                    while (true) { val l = inp.readLine() ?: break; if (l.isEmpty()) break; println("FAKE " + l); if (l.lowercase().startsWith("content-length:")) len = l.substringAfter(':').trim().toInt() }
                    repeat(len) { inp.read() }
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nETag: \"AB\"\r\nx-oss-request-id: 1\r\nContent-Length: 0\r\n\r\n".toByteArray())
                    s.getOutputStream().flush(); s.close()
                }.start()
            }
        }.apply { isDaemon = true }.start()
        System.setProperty("oss.endpoint", "http://localhost:" + ss.localPort)
        MyFragmentTest().apply { grantPermissions() }.changeAvatarByCameraAndGallery()
    }
}
