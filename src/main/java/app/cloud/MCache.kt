/*
 * Holds process-wide mutable state in a Kotlin object: three integer loan figures and a login flag
 * that any screen can read or write, a cache subfolder path for camera pictures, and a lazily
 * built storage client. Nothing here resets these values, so they last as long as the process.
 */
package app.cloud

import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.belvovan.odan.application.BaseApp
import java.io.File

/**
 * The loan hand-over between the loan and signature screens, the flag a login sets,
 * and the object-storage client. The storage endpoint is the setting `oss.endpoint` (a system property),
 * the API stand-in on this machine by default.
 */
object MCache {
    var reqMoney: Int = 0
    var handleFee: Int = 0
    var interest: Int = 0
    var loggedIn: Boolean = false

    /**
     * Resolved on first access, so BaseApp.onCreate must already have run; the path is only
     * computed here, and the directory is not created.
     */
    val cameraPictureTempDir: String by lazy { File(BaseApp.context.cacheDir, "camera").absolutePath }

    /** The object storage; its public URLs are this endpoint, "/" and the object key. */
    val ossEndpoint: String get() = System.getProperty("oss.endpoint", "http://localhost:8089")

    /**
     * Built once on first use; the endpoint property is read at that moment, so later changes to
     * it do not reach this client, and BaseApp.onCreate must already have run.
     */
    val ossClient: OSSClient by lazy {
        OSSClient(
            BaseApp.context,
            ossEndpoint,
            OSSPlainTextAKSKCredentialProvider("local", "local")
        )
    }
}
