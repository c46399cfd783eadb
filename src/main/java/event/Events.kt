package event

class KillActivityEvent

class ExitLoginEvent(val type: Int)

class LoginEvent

class RequireLoginEvent

class MessageNumEvent(val num: Int)

class AttestStatusChangedEvent

class RefreshIdentityUIEvent

class FinishCityEvent

class AreaSelectEvent(val province: String, val city: String, val districts: String)

class LocationMsgEvent(val latitude: Double, val longgitude: Double) {
    fun isValid(): Boolean = latitude != 0.0 || longgitude != 0.0
}

class ClickTitleRightEvent

/** The photo event: 1 ID-card photo taken, 2 hand-held photo taken, 3 retake. */
class DrawPicEvent(val type: Int)
