package com.alipay.sdk.app;

/** Test-only switch of the payment stand-in: tests that pay set it to paid and set it back afterwards. */
public class PayTaskTestAccess {

    public static void setPaid(boolean paid) {
        PayTask.paid = paid;
    }
}
