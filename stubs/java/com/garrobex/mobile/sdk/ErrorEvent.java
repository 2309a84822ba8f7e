// Stand-in for the video SDK's error event (see ErrorLogger).
package com.garrobex.mobile.sdk;

public class ErrorEvent {
    public enum ErrorType { INIT, EXECUTION }

    public final ErrorType type;
    public final String context;
    public final String message;
    public final String stackTrace;

    public ErrorEvent(ErrorType type, String context, String message, String stackTrace) {
        this.type = type;
        this.context = context;
        this.message = message;
        this.stackTrace = stackTrace;
    }
}
