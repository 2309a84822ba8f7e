// Stand-in for the video SDK's kinds of reported ad errors (see player.Player.reportError).
package com.garrobex.mobile.sdk;

public final class ErrorReporter2 {
    public enum ErrorKind { FATAL, RECOVERABLE }

    private ErrorReporter2() {
    }
}
