/*
 * Stand-in for the outside payment service that BuyDetailActivity hands a purchase to; no payment
 * provider can be had here. It answers unpaid unless a test has called setPaid(true).
 */
package com.payment;

import android.content.Context;
import android.util.Log;

public class PaymentService {

    private static boolean paid;

    /** Pays for goods at price and answers whether the payment went through. */
    public static boolean pay(Context context, String goods, String price) {
        Log.i("PaymentService", goods + " " + price + (paid ? ": paid" : ": unpaid"));
        return paid;
    }

    /** For tests only: the answer that later payments give. */
    public static void setPaid(boolean answer) {
        paid = answer;
    }
}
