/*
 * Open class with no members; contract methods accept it as a request argument.
 */
package com.belvovan.odan.base

open class BaseRequest
