package com.belvovan.odan.loan

import android.os.Environment
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.belvovan.odan.application.BaseApp
import org.junit.Test
import java.io.File

class DbgTest : LoanFlow() {
    @Test
    fun dbg() {
        val f = File(Environment.getExternalStorageDirectory(), "x.jpg"); f.writeBytes(byteArrayOf(1, 2, 3))
        for (ep in listOf("http://localhost:${server.port}", "http://127.0.0.1:${server.port}", System.getProperty("oss.endpoint"))) {
            val c = OSSClient(BaseApp.context, ep, OSSPlainTextAKSKCredentialProvider("local", "local"))
            System.err.println("DBG ep=$ep url=" + c.presignPublicObjectURL("sakuemas", "K1.jpg"))
            try { c.putObject(PutObjectRequest("sakuemas", "K1.jpg", f.path)); System.err.println("DBG ok " + server.storedObject("K1.jpg")?.size) } catch (e: Throwable) { System.err.println("DBG ex $e") }
        }
    }
}
