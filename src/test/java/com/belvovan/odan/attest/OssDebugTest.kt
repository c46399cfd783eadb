package com.belvovan.odan.attest

import app.cloud.MCache
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.belvovan.odan.AppTest
import org.junit.Test
import java.net.ServerSocket

class OssDebugTest : AppTest() {
    @Test
    fun dump() {
        val ss = ServerSocket(0, 5, java.net.InetAddress.getByName("127.0.0.1"))
        System.setProperty("oss.endpoint", "http://localhost:${ss.localPort}")
        Thread {
            val s = ss.accept()
            val buf = ByteArray(600)
            val n = s.getInputStream().read(buf)
            println("REQ>>>" + String(buf, 0, n) + "<<<")
            s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nETag: \"AB\"\r\n\r\n".toByteArray())
            s.close()
        }.start()
        val f = java.io.File.createTempFile("xxx", ".jpg"); f.writeBytes(ByteArray(100))
        println("RES " + runCatching { MCache.ossClient.putObject(PutObjectRequest("sakuemas", "IMAGE_1.jpg", f.path)) })
    }
}
