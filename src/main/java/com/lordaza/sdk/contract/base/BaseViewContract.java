package com.lordaza.sdk.contract.base;

public interface BaseViewContract {
}
