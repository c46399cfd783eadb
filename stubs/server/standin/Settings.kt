/*
 * Stand-in for the lender's back-office settings (rates, limits, service contacts, banks, work
 * types, virtual-account banks, points rules), read from stubs/server/config.json.
 */
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

class Settings(val json: JsonObject) {

    /** The getMoneyRate answer: the settings SplashActivity and LoanActivity read. */
    val moneyRate: JsonObject get() = json.getAsJsonObject("money_rate")

    fun rate(name: String): Int = moneyRate.get(name).asInt

    val loanDuration: Int get() = rate("loan_duration")
    val minLoan: Int get() = rate("min_loan")
    val defaultCredit: Int get() = rate("default_credit")
    val pointsOpen: Boolean get() = rate("is_open_integral") == 1

    val smsPhoneNo: String get() = json.get("sms_phone_no").asString

    /** "auto": a submitted step or loan is decided at once by the stand-in rules; "manual": it waits for a review call. */
    val autoReview: Boolean get() = json.get("review").asString == "auto"

    val maxContinueTimes: Int get() = json.get("max_continue_times").asInt

    private val points: JsonObject get() = json.getAsJsonObject("points")
    val pointsPerFriend: Int get() = points.get("per_friend").asInt
    val pointsMinExchange: Int get() = points.get("min_exchange").asInt
    val moneyPerPoint: Int get() = points.get("money_per_point").asInt

    val banks: JsonArray get() = json.getAsJsonArray("banks")
    val workTypes: JsonArray get() = json.getAsJsonArray("work_types")
    val virtualAccounts: JsonArray get() = json.getAsJsonArray("virtual_accounts")

    companion object {
        /** The system property `standin.config`, else stubs/server/config.json under the working folder. */
        fun defaultFile(): File = File(System.getProperty("standin.config", "stubs/server/config.json"))

        fun load(file: File = defaultFile()): Settings =
                Settings(file.reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject })
    }
}
