package com.belvovan.odan.net

class ApiException(message: String) : RuntimeException(message)
