/*
 * Stand-in for the lender's backend logic behind ApiService (accounts, SMS login, verification
 * review, bank cards, loan orders, repayment and renewal, messages, points, install reports).
 * Everything is kept in memory per user; nothing is canned: each answer is computed from what
 * earlier calls stored.
 */
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Random
import java.util.UUID
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/** A refused call: non-zero status with a message; `errors` = ResultCode.LOGIN_EXPIRED for a missing login. */
class ApiError(message: String, val errors: Int = 0) : Exception(message)

class Backend(val settings: Settings) {

    companion object {
        /** com.belvovan.odan.net.ResultCode.LOGIN_EXPIRED */
        const val LOGIN_EXPIRED = 401

        /** Verification step states as the app reads them: not filled, in review, passed, refused (final), rejected (resubmit). */
        const val STEP_NONE = 0
        const val STEP_REVIEW = 1
        const val STEP_PASSED = 2
        const val STEP_REFUSED = 3
        const val STEP_REJECTED = 4

        /** Loan states as LoanOrderAdapter/LoanOrderDetailActivity read them. */
        const val LOAN_AUDIT = 0
        const val LOAN_REJECTED = 1
        const val LOAN_REPAY = 3
        const val LOAN_CLOSED = 5
        const val LOAN_OVERDUE = 6

        val STEPS = listOf("realName", "contacts", "customer")
        private val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    }

    class Message(val msgId: Int, val type: Int, val title: String, val content: String, val createTime: String) {
        var unread = true
    }

    class LateFee(val create_time: String, val type: Int, val money: Int)

    class Payment(val pay_time: String, val pay_money: Int)

    class Order(val loanId: Int, val reqMoney: Int, val handleFee: Int, val interest: Int, val signUrl: String, val reqTime: String) {
        var loanStatus = LOAN_AUDIT
        var downTime = ""
        var endTime: LocalDateTime? = null
        var overDays = 0
        var continueTimes = 0
        val lateFeeList = mutableListOf<LateFee>()
        val payments = mutableListOf<Payment>()

        /** Charged late fees (type 1) less the late fees settled by a renewal (type 0). */
        val lateFees get() = lateFeeList.sumOf { if (it.type == 1) it.money else -it.money }
        val alreadyPay get() = payments.sumOf { it.pay_money }
        val needPay get() = reqMoney + interest + lateFees - alreadyPay
        val renewalFee get() = interest + handleFee + lateFees
        val isBill get() = loanStatus == LOAN_REPAY || loanStatus == LOAN_OVERDUE
    }

    class User(val custId: Int, val phoneNo: String) {
        var password = ""
        var clientId = ""
        var token = ""
        var custName = ""
        var headimgUrl = ""
        var sweetMessage = ""
        val steps = STEPS.associateWith { STEP_NONE }.toMutableMap()
        var cardBindStatus = 0
        var authedCredit = 0
        var usedCredit = 0
        var realName: JsonObject? = null
        var backReason = ""
        var contacts = JsonArray()
        var emergencyContacts = JsonArray()
        var customerInfo: JsonObject? = null
        var card: JsonObject? = null
        val orders = mutableListOf<Order>()
        val messages = mutableListOf<Message>()
        var points = 0
        val friends = mutableListOf<Pair<String, String>>()
        val exchanges = mutableListOf<Triple<String, Int, Int>>()
        val systemInfo = mutableListOf<JsonObject>()
        val positions = mutableListOf<JsonObject>()

        val verifyNum get() = steps.values.count { it != STEP_NONE }
        val status
            get() = when {
                steps.values.all { it == STEP_NONE } -> 0
                steps.values.any { it == STEP_REJECTED || it == STEP_REFUSED } -> 3
                steps.values.all { it == STEP_PASSED } -> 2
                else -> 1
            }
        val openOrder get() = orders.lastOrNull { it.loanStatus != LOAN_REJECTED && it.loanStatus != LOAN_CLOSED }
        val bill get() = orders.lastOrNull { it.isBill }
    }

    private class PendingSms(val phone: String, val code: String) {
        var received = false
    }

    private val random = Random()
    private var nextId = 1
    private val users = mutableMapOf<String, User>()
    private val pendingSms = mutableMapOf<String, PendingSms>()
    private val verifyCodes = mutableMapOf<String, String>()

    /** Reports received without a login (device info) and install reports, in arrival order. */
    val anonymousSystemInfo = mutableListOf<JsonObject>()
    val appReferrers = mutableListOf<JsonObject>()
    val sdkReferrers = mutableListOf<JsonObject>()
    val sdkCpaReports = mutableListOf<JsonObject>()

    private fun now() = LocalDateTime.now()
    private fun time(t: LocalDateTime) = t.format(TIME)
    private fun newCode() = String.format("%06d", random.nextInt(1000000))

    fun user(phone: String): User? = users[phone]

    // ---------------------------------------------------------------- dispatch

    /** Answers POST /api/<method>; returns the `result`, or throws ApiError. */
    @Synchronized
    fun call(method: String, token: String?, body: JsonObject): Any {
        val login = users.values.firstOrNull { token != null && token.isNotEmpty() && it.token == token }
        fun me(): User = login ?: throw ApiError("Please log in again", LOGIN_EXPIRED)
        return when (method) {
            "getMoneyRate" -> settings.moneyRate.deepCopy()
            "getSmsLoginCode" -> getSmsLoginCode(body)
            "smsCodeLogin" -> smsCodeLogin(body)
            "getVerifyCode" -> getVerifyCode(body)
            "register" -> register(body)
            "loginByPhoneSms" -> loginByPhoneSms(body)
            "loginByAccountKit" -> partnerLogin("accountkit", body.str("code"), body.str("phoneNo"))
            "loginByCashKilat" -> partnerLogin("cashkilat", body.str("token"), body.str("phoneNo"))
            "onTokenLogin" -> userInfo(me())
            "exitLogin" -> me().let { it.token = ""; emptyList<Any>() }
            "uploadSaveSystemData" -> (login?.systemInfo ?: anonymousSystemInfo).add(body).let { emptyList<Any>() }
            "uploadSaveLocationPosition" -> savePosition(me(), body)
            "updateHeadImageUrl" -> updateHeadImage(me(), body)
            "getWorkTypeList" -> settings.workTypes.deepCopy()
            "submitRealName" -> submitRealName(me(), body, false)
            "reSubmitRealName" -> submitRealName(me(), body, true)
            "getResubmitRealNameInfo" -> resubmitInfo(me())
            "uploadMailList" -> uploadMailList(me(), body)
            "uploadRelation" -> uploadRelation(me(), body)
            "submitCustomerInfo" -> submitCustomerInfo(me(), body)
            "getBankList" -> settings.banks.deepCopy()
            "getBankCardEditInfo" -> bankCardInfo(me())
            "submitBankCardData" -> submitBankCard(me(), body)
            "submitLoan" -> submitLoan(me(), body)
            "getLoanList" -> loanList(me(), body)
            "getLoanListDetail" -> loanDetail(me(), body)
            "getRepaymentList" -> repaymentList(me())
            "getRepaymentImmediatelyDetail" -> repaymentImmediately(me())
            "getRepaymentDisplay" -> repaymentDisplay(me())
            "getRenewalDetail" -> renewalDetail(me())
            "getMessageList" -> me().messages.reversed().map { messageJson(it) }
            "getMessageNum" -> mapOf("sl" to me().messages.count { it.unread })
            "getDelMessage" -> deleteMessage(me(), body)
            "getInviteFriendList" -> inviteFriendList(me())
            "getPointsExchangeDetails" -> mapOf("friend_list" to me().friends.map { mapOf("phoneNo" to it.first, "time" to it.second) })
            "submitPointsExchange" -> exchangePoints(me())
            "submitReferrer" -> appReferrers.add(body).let { emptyList<Any>() }
            else -> throw NoSuchMethodException(method)
        }
    }

    /** Answers POST /sdk/submitReferrer and /sdk/submitCpa (the com.lordaza.sdk reports). */
    @Synchronized
    fun sdkCall(method: String, body: JsonObject): Any {
        val report = installReport(body)
        when (method) {
            "submitReferrer" -> sdkReferrers.add(report)
            "submitCpa" -> {
                if (report.str("adv_token").isEmpty()) throw ApiError("adv_token is missing")
                sdkCpaReports.add(report)
            }
            else -> throw NoSuchMethodException(method)
        }
        return emptyList<Any>()
    }

    private fun installReport(body: JsonObject): JsonObject {
        if (body.str("app_key").isEmpty()) throw ApiError("app_key is missing")
        return body
    }

    // ---------------------------------------------------------------- accounts

    private fun phoneOf(body: JsonObject, name: String): String {
        val phone = body.str(name).replace(" ", "")
        if (!phone.matches(Regex("\\+?\\d{8,15}"))) throw ApiError("Invalid phone number")
        return phone
    }

    private fun userInfo(u: User) = linkedMapOf(
            "custId" to u.custId, "client_id" to u.clientId, "custName" to u.custName, "phoneNo" to u.phoneNo,
            "status" to u.status, "verifyNum" to u.verifyNum,
            "certificationStatus" to u.steps.getValue("realName"), "mobileStatus" to u.steps.getValue("contacts"),
            "custServiceStatus" to u.steps.getValue("customer"), "cardBindStatus" to u.cardBindStatus,
            "authedCredit" to u.authedCredit, "usedCredit" to u.usedCredit,
            "sweetMessage" to u.sweetMessage, "headimgUrl" to u.headimgUrl, "token" to u.token)

    private fun logIn(phone: String, clientId: String = ""): User {
        val u = users.getOrPut(phone) {
            User(nextId++, phone).also { message(it, 0, "Welcome", "Your account has been created. Complete the verification to get your credit.") }
        }
        if (clientId.isNotEmpty()) u.clientId = clientId
        if (u.clientId.isEmpty()) u.clientId = UUID.randomUUID().toString()
        u.token = UUID.randomUUID().toString()
        return u
    }

    private fun getSmsLoginCode(body: JsonObject): Any {
        val phone = phoneOf(body, "phone")
        val code = newCode()
        pendingSms[phone] = PendingSms(phone, code)
        return mapOf("smsCode" to code, "phoneNo" to settings.smsPhoneNo)
    }

    /** The reverse-SMS confirmation: the user's phone has sent the code to the service number. */
    @Synchronized
    fun markSmsReceived(phone: String, code: String): Boolean {
        val pending = pendingSms[phone]?.takeIf { it.code == code } ?: return false
        pending.received = true
        return true
    }

    private fun smsCodeLogin(body: JsonObject): Any {
        val code = body.str("smsCode")
        val phoneNo = body.str("phoneNo")
        val pending = pendingSms.values.firstOrNull { it.code == code }
                ?: return mapOf("check_status" to 2, "check_msg" to "Wrong code")
        if (phoneNo != pending.phone && phoneNo != settings.smsPhoneNo) {
            return mapOf("check_status" to 3, "check_msg" to "The code was issued for another phone number")
        }
        if (!pending.received) return mapOf("check_status" to 0, "check_msg" to "Waiting for the SMS")
        pendingSms.remove(pending.phone)
        return mapOf("check_status" to 1, "check_msg" to "", "data" to userInfo(logIn(pending.phone, body.str("clientId"))))
    }

    private fun getVerifyCode(body: JsonObject): Any {
        val phone = phoneOf(body, "phoneNo")
        return mapOf("code" to newCode().also { verifyCodes[phone] = it })
    }

    private fun checkVerifyCode(phone: String, code: String) {
        if (code.isEmpty() || verifyCodes[phone] != code) throw ApiError("Wrong verification code")
        verifyCodes.remove(phone)
    }

    private fun register(body: JsonObject): Any {
        val phone = phoneOf(body, "phoneNo")
        val password = body.str("password")
        if (password.isEmpty()) throw ApiError("Please enter a password")
        if (users.containsKey(phone)) throw ApiError("This phone number is already registered")
        checkVerifyCode(phone, body.str("code"))
        return userInfo(logIn(phone).also { it.password = password })
    }

    private fun loginByPhoneSms(body: JsonObject): Any {
        val phone = phoneOf(body, "phoneNo")
        checkVerifyCode(phone, body.str("smsCode"))
        return userInfo(logIn(phone, body.str("clientId")))
    }

    /** Account Kit / CashKilat sign-in: their services are not rebuilt, any non-empty code or token is accepted. */
    private fun partnerLogin(service: String, code: String, phoneNo: String): Any {
        // Account Kit's server flow trades the authorization code for an access token and reads
        // the verified phone number from it. Here the phoneNo from the request body is taken as
        // given. Without one, the account is keyed by the service name and the code itself.
        if (code.isEmpty()) throw ApiError("Sign-in was not completed")
        return userInfo(logIn(if (phoneNo.isNotEmpty()) phoneNo else "$service:$code"))
    }

    private fun savePosition(u: User, body: JsonObject): Any {
        val lat = body.dbl("latitude")
        val lon = body.dbl("longitude")
        if (lat == null || lon == null || lat !in -90.0..90.0 || lon !in -180.0..180.0) throw ApiError("Invalid position")
        u.positions.add(body)
        return emptyList<Any>()
    }

    private fun updateHeadImage(u: User, body: JsonObject): Any {
        val url = body.str("headimgUrl")
        if (url.isEmpty()) throw ApiError("No image")
        u.headimgUrl = url
        return emptyList<Any>()
    }

    // ---------------------------------------------------------------- messages and points

    private fun message(u: User, type: Int, title: String, content: String) {
        u.messages.add(Message(nextId++, type, title, content, time(now())))
    }

    private fun messageJson(m: Message) = linkedMapOf("msgId" to m.msgId, "type" to m.type, "unread" to m.unread,
            "title" to m.title, "content" to m.content, "createTime" to m.createTime)

    private fun deleteMessage(u: User, body: JsonObject): Any {
        val msgId = body.int("msgId")
        if (!u.messages.removeIf { it.msgId == msgId }) throw ApiError("No such message")
        return emptyList<Any>()
    }

    @Synchronized
    fun inviteFriend(phone: String, friendPhone: String) {
        val u = users[phone] ?: throw ApiError("No such user")
        u.friends.add(friendPhone to time(now()))
        u.points += settings.pointsPerFriend
    }

    private fun inviteFriendList(u: User) = mapOf("can_money" to u.points * settings.moneyPerPoint, "point" to u.points,
            "exchange_list" to u.exchanges.reversed().map { mapOf("time" to it.first, "money" to it.second, "downStatus" to it.third) })

    private fun exchangePoints(u: User): Any {
        if (!settings.pointsOpen) throw ApiError("Points exchange is closed")
        val min = settings.pointsMinExchange
        if (u.points < min) throw ApiError("At least $min points are needed")
        val points = u.points - u.points % min
        val money = points * settings.moneyPerPoint
        u.points -= points
        u.exchanges.add(Triple(time(now()), money, 1))
        return mapOf("point" to u.points, "money" to money)
    }

    // ---------------------------------------------------------------- verification

    private val stepMessages = mapOf(
            "realName" to Triple(2, 3, "Identity verification"),
            "contacts" to Triple(6, 7, "Contacts verification"),
            "customer" to Triple(8, 9, "Personal information verification"))

    /** Submits a step: with automatic review, a text starting with "REJECT" is rejected with `reason`. */
    private fun submitStep(u: User, step: String, rejectText: String, reason: String) {
        u.steps[step] = STEP_REVIEW
        if (settings.autoReview) decide(u, step, !rejectText.startsWith("REJECT"), reason)
    }

    /**
     * The review outcome of a step ("realName", "contacts", "customer", "bankCard") or of the open loan ("loan");
     * a [final] refusal of a verification step leaves nothing to resubmit.
     */
    @Synchronized
    fun review(phone: String, step: String, pass: Boolean, reason: String = "", final: Boolean = false) {
        val u = users[phone] ?: throw ApiError("No such user")
        decide(u, step, pass, reason.ifEmpty { "Rejected by review" }, final)
    }

    private fun decide(u: User, step: String, pass: Boolean, reason: String, final: Boolean = false) {
        when (step) {
            "bankCard" -> {
                if (u.card == null) throw ApiError("No bank card")
                u.cardBindStatus = if (pass) 2 else 3
                if (pass) message(u, 4, "Bank card bound", "Your bank card ${u.card!!.str("cardNumber").takeLast(4)} is bound.")
                else message(u, 5, "Bank card rejected", reason)
            }
            "loan" -> {
                val o = u.orders.lastOrNull { it.loanStatus == LOAN_AUDIT } ?: throw ApiError("No loan in review")
                if (pass) {
                    o.loanStatus = LOAN_REPAY
                    o.downTime = time(now())
                    o.endTime = now().plusDays(settings.loanDuration.toLong())
                    u.usedCredit += o.reqMoney / 100
                    message(u, 11, "Loan approved", "Your loan of Rp ${o.reqMoney / 100} has been paid out. Due ${time(o.endTime!!)}.")
                } else {
                    o.loanStatus = LOAN_REJECTED
                    message(u, 12, "Loan rejected", reason)
                }
            }
            in STEPS -> {
                if (u.steps[step] == STEP_NONE) throw ApiError("Step $step was not submitted")
                val (passType, rejectType, title) = stepMessages.getValue(step)
                val before = u.status
                u.steps[step] = if (pass) STEP_PASSED else if (final) STEP_REFUSED else STEP_REJECTED
                if (pass) {
                    message(u, passType, "$title passed", "Your $title has passed.")
                } else {
                    if (step == "realName") u.backReason = reason
                    u.sweetMessage = reason
                    message(u, rejectType, "$title rejected", reason)
                }
                if (u.status == 2 && before != 2) {
                    u.sweetMessage = ""
                    if (u.authedCredit == 0) u.authedCredit = settings.defaultCredit
                    message(u, 18, "Credit ready", "Your credit of Rp ${u.authedCredit} is ready. Apply for a loan now.")
                }
            }
            else -> throw ApiError("Unknown step $step")
        }
    }

    private fun submitRealName(u: User, body: JsonObject, resubmit: Boolean): Any {
        val state = u.steps.getValue("realName")
        if (resubmit && state != STEP_REJECTED) throw ApiError("Nothing to resubmit")
        if (!resubmit && state != STEP_NONE && state != STEP_REJECTED) throw ApiError("Identity verification was already submitted")
        val name = body.str("custName").trim()
        if (name.isEmpty() || body.str("cardNumber").isEmpty() || body.str("img1").isEmpty() || body.str("img2").isEmpty()) {
            throw ApiError("Please complete your name, ID number and both photos")
        }
        u.realName = body
        u.custName = name
        submitStep(u, "realName", name, "The name does not match the ID card photo")
        return emptyList<Any>()
    }

    private fun resubmitInfo(u: User): Any {
        val r = u.realName ?: throw ApiError("Identity verification was not submitted")
        return linkedMapOf("custName" to r.str("custName"), "cardNumber" to r.str("cardNumber"),
                "img1" to r.str("img1"), "img2" to r.str("img2"), "back_reason" to u.backReason)
    }

    private fun uploadMailList(u: User, body: JsonObject): Any {
        u.contacts = body.arr("contacts")
        return emptyList<Any>()
    }

    private fun uploadRelation(u: User, body: JsonObject): Any {
        val list = body.arr("contacts")
        if (list.size() == 0 || list.any { val c = it.asJsonObject; c.str("name").isEmpty() || c.str("phone").isEmpty() }) {
            throw ApiError("Please enter the name and phone of each emergency contact")
        }
        u.emergencyContacts = list
        val rejected = list.firstOrNull { it.asJsonObject.str("name").startsWith("REJECT") }
        submitStep(u, "contacts", if (rejected != null) "REJECT" else "", "The emergency contacts could not be confirmed")
        return emptyList<Any>()
    }

    private fun submitCustomerInfo(u: User, body: JsonObject): Any {
        if (body.int("workId") <= 0 || listOf("workName", "province", "city", "districts", "address").any { body.str(it).isEmpty() }) {
            throw ApiError("Please complete your work and address")
        }
        u.customerInfo = body
        submitStep(u, "customer", body.str("address"), "The address could not be confirmed")
        return emptyList<Any>()
    }

    // ---------------------------------------------------------------- bank card

    private fun bankCardInfo(u: User): Any {
        val card = u.card
        return linkedMapOf("bankId" to (card?.int("bankId") ?: 0), "bankName" to (card?.str("bankName") ?: ""),
                "cardNumber" to (card?.str("cardNumber") ?: ""), "custName" to u.custName, "cardBindStatus" to u.cardBindStatus)
    }

    private fun submitBankCard(u: User, body: JsonObject): Any {
        val number = body.str("cardNumber").replace(" ", "")
        val bank = settings.banks.map { it.asJsonObject }.firstOrNull { it.int("bankId") == body.int("bankId") }
                ?: throw ApiError("Please choose a bank")
        if (!number.matches(Regex("\\d{10,19}"))) throw ApiError("Invalid bank card number")
        u.card = JsonObject().apply {
            addProperty("bankId", bank.int("bankId"))
            addProperty("bankName", bank.str("bankName"))
            addProperty("cardNumber", number)
        }
        u.cardBindStatus = 1
        if (settings.autoReview) decide(u, "bankCard", true, "")
        return emptyList<Any>()
    }

    // ---------------------------------------------------------------- loans

    private fun submitLoan(u: User, body: JsonObject): Any {
        val reqMoney = body.int("reqMoney")
        val available = u.authedCredit - u.usedCredit
        when {
            u.status != 2 -> throw ApiError("Please complete the verification first")
            u.cardBindStatus != 2 -> throw ApiError("Please bind a bank card first")
            u.openOrder != null -> throw ApiError("You already have a loan in progress")
            body.str("signUrl").isEmpty() -> throw ApiError("Please sign the contract")
            reqMoney < settings.minLoan -> throw ApiError("The amount is below the minimum loan")
            reqMoney / 100 > available -> throw ApiError("The amount is above your available credit")
        }
        val rupiah = reqMoney / 100
        val interest = ceil(settings.rate("interst_day") / 10000.0 * rupiah * settings.loanDuration).toInt() * 100
        val order = Order(nextId++, reqMoney, max(0, body.int("handleFee")), interest, body.str("signUrl"), time(now()))
        u.orders.add(order)
        message(u, 1, "Loan application received", "Your application for Rp $rupiah is being reviewed.")
        if (settings.autoReview) decide(u, "loan", true, "")
        return emptyList<Any>()
    }

    private fun loanList(u: User, body: JsonObject): Any {
        val page = max(1, body.int("page"))
        val size = max(1, body.int("pageSize"))
        return u.orders.reversed().drop((page - 1) * size).take(size).map {
            linkedMapOf("loanId" to it.loanId, "reqMoney" to it.reqMoney, "reqTime" to it.reqTime,
                    "endTime" to (it.endTime?.let(::time) ?: ""), "loanStatus" to it.loanStatus)
        }
    }

    private fun lateFeeJson(o: Order) = o.lateFeeList.map { mapOf("create_time" to it.create_time, "type" to it.type, "money" to it.money) }

    private fun extendedEnd(o: Order) = o.endTime?.let { time(maxOf(it, now()).plusDays(settings.loanDuration.toLong())) } ?: ""

    private fun canRenew(o: Order) = o.isBill && o.continueTimes < settings.maxContinueTimes

    private fun loanDetail(u: User, body: JsonObject): Any {
        val o = u.orders.firstOrNull { it.loanId == body.int("loanId") } ?: throw ApiError("No such loan")
        return linkedMapOf("loanId" to o.loanId, "reqMoney" to o.reqMoney, "handleFee" to o.handleFee, "loanStatus" to o.loanStatus,
                "reqTime" to o.reqTime, "downTime" to o.downTime, "extendToEndTime" to extendedEnd(o),
                "order_duration" to settings.loanDuration, "lateFeeList" to lateFeeJson(o), "lateFees" to o.lateFees,
                "continue_button" to canRenew(o), "repayment_button" to o.isBill, "continue_times" to o.continueTimes)
    }

    private fun billOf(u: User) = u.bill ?: throw ApiError("You have nothing to repay")

    private fun repaymentList(u: User): Any {
        val o = u.bill ?: return emptyMap<String, Any>()
        val end = time(o.endTime!!)
        return linkedMapOf("loanId" to o.loanId, "needPay" to o.needPay, "extendToEndTime" to extendedEnd(o), "endTime" to end,
                "overDays" to o.overDays, "lastPayDate" to end, "reqMoney" to o.reqMoney, "handleFee" to o.handleFee,
                "lateFees" to o.lateFees, "alreadyPay" to o.alreadyPay, "continue_button" to canRenew(o),
                "repayment_button" to true, "continue_times" to o.continueTimes, "lateFeeList" to lateFeeJson(o),
                "repaymentList" to o.payments.map { mapOf("pay_time" to it.pay_time, "pay_money" to it.pay_money) })
    }

    private fun repaymentImmediately(u: User): Any {
        val o = billOf(u)
        return linkedMapOf("reqMoney" to o.reqMoney, "handleFee" to o.handleFee, "lateFees" to o.lateFees,
                "alreadyPay" to o.alreadyPay, "needPay" to o.needPay)
    }

    /** The user's virtual accounts: one per configured bank, numbered from the bank prefix and the user's id. */
    private fun repaymentDisplay(u: User): Any {
        val o = billOf(u)
        val banks = settings.virtualAccounts.map { it.asJsonObject }.map { va ->
            val item = va.deepCopy()
            item.remove("account_prefix")
            item.addProperty("account_number", va.str("account_prefix") + String.format("%08d", u.custId))
            item
        }
        return linkedMapOf("bankList" to banks, "displayEndTime" to time(o.endTime!!), "reqMoney" to o.reqMoney,
                "alreadyPay" to o.alreadyPay, "needPay" to o.needPay, "continueNeedPay" to o.renewalFee)
    }

    private fun renewalDetail(u: User): Any {
        val o = billOf(u)
        return linkedMapOf("loanId" to o.loanId, "reqMoney" to o.reqMoney, "handleFee" to o.handleFee, "lateFees" to o.lateFees,
                "continueNeedPay" to o.renewalFee, "endTime" to time(o.endTime!!), "extendToEndTime" to extendedEnd(o),
                "continue_times" to o.continueTimes)
    }

    /** The bill's due date moves `days` into the past: the loan is overdue and a late fee is charged per day. */
    @Synchronized
    fun overdue(phone: String, days: Int) {
        val u = users[phone] ?: throw ApiError("No such user")
        val o = billOf(u)
        o.endTime = now().minusDays(days.toLong())
        for (day in o.overDays + 1..o.overDays + days) {
            val rate = settings.rate(if (day <= settings.loanDuration) "latefee_day" else "latefee_day2")
            o.lateFeeList.add(LateFee(time(now()), 1, ceil(rate / 10000.0 * o.reqMoney).toInt()))
        }
        o.overDays += days
        o.loanStatus = LOAN_OVERDUE
        message(u, 13, "Loan overdue", "Your loan is $days day(s) overdue. Please repay to stop the late fees.")
    }

    /** A transfer into the user's virtual account (hundredths); null pays the whole bill. */
    @Synchronized
    fun repay(phone: String, amount: Int?) {
        val u = users[phone] ?: throw ApiError("No such user")
        val o = billOf(u)
        val paid = min(amount ?: o.needPay, o.needPay)
        if (paid <= 0) throw ApiError("Invalid amount")
        o.payments.add(Payment(time(now()), paid))
        if (o.needPay <= 0) {
            o.loanStatus = LOAN_CLOSED
            u.usedCredit = max(0, u.usedCredit - o.reqMoney / 100)
            message(u, 16, "Loan repaid", "Your loan of Rp ${o.reqMoney / 100} is fully repaid.")
        }
    }

    /** A renewal fee paid into the virtual account: settles the late fees and moves the due date one period on. */
    @Synchronized
    fun renew(phone: String) {
        val u = users[phone] ?: throw ApiError("No such user")
        val o = billOf(u)
        if (!canRenew(o)) throw ApiError("This loan cannot be renewed any more")
        val late = o.lateFees
        if (late > 0) o.lateFeeList.add(LateFee(time(now()), 0, late))
        o.endTime = maxOf(o.endTime!!, now()).plusDays(settings.loanDuration.toLong())
        o.continueTimes++
        o.overDays = 0
        o.loanStatus = LOAN_REPAY
        message(u, 17, "Loan renewed", "Your loan is renewed until ${time(o.endTime!!)}.")
    }

    /** A copy of one user's state for checks: user data, orders, messages and what was uploaded. */
    @Synchronized
    fun snapshot(phone: String): JsonObject? {
        val u = users[phone] ?: return null
        return JsonObject().apply {
            add("user", toTree(userInfo(u)))
            add("orders", toTree(u.orders.map { o -> loanDetail(u, JsonObject().apply { addProperty("loanId", o.loanId) }) }))
            add("messages", toTree(u.messages.map { messageJson(it) }))
            add("realName", u.realName)
            add("contacts", u.contacts)
            add("emergencyContacts", u.emergencyContacts)
            add("customerInfo", u.customerInfo)
            add("card", u.card)
            addProperty("points", u.points)
            add("systemInfo", toTree(u.systemInfo))
            add("positions", toTree(u.positions))
        }
    }

    private fun toTree(value: Any): JsonElement = Json.gson.toJsonTree(value)
}

internal fun JsonObject.str(name: String): String = get(name)?.takeIf { !it.isJsonNull }?.asString ?: ""

internal fun JsonObject.int(name: String): Int = get(name)?.takeIf { !it.isJsonNull }?.let { runCatching { it.asInt }.getOrNull() } ?: 0

internal fun JsonObject.dbl(name: String): Double? = get(name)?.takeIf { !it.isJsonNull }?.let { runCatching { it.asDouble }.getOrNull() }

internal fun JsonObject.arr(name: String): JsonArray = get(name)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
