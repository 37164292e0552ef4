// Stand-in for the PhonePe intent SDK's transaction request, which no registry serves.
package com.phonepe.intent.sdk.api;

public class TransactionRequest {
}
