/*
 * Turns exceptions into full stack trace text and logs script failures as ErrorEvents through the
 * shared ErrorLogger.
 */
package com.garrobex.mobile.sdk;

import com.squareup.duktape.DuktapeException;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ErrorReporter {
    public final ErrorLogger logger;

    public ErrorReporter(ErrorLogger errorLogger) {
        this.logger = errorLogger;
    }

    public static String stackTraceOf(Exception e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // The trace is printed into an in-memory buffer and read before finally closes the writer.
        e.printStackTrace(pw);
        try {
            return sw.toString();
        } finally {
            pw.close();
        }
    }

    public final void reportPropsError(DuktapeException e, String propertiesJson) {
        // Logs the complete JSON that failed alongside the trace.
        logger.log(new ErrorEvent(ErrorEvent.ErrorType.EXECUTION, logger.context, "Props processing: " + propertiesJson, stackTraceOf(e)));
    }

}
