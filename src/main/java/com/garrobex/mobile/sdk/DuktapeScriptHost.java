/*
 * Runs an analytics script inside an embedded Duktape JavaScript engine and passes it player
 * properties as JSON. The constructor loads the script and creates a global processor whose
 * sendURL and print hooks call into the native bridge. processProps then hands each JSON snapshot
 * to processor.props. A script error is logged and closes the engine, after which processProps
 * does nothing.
 */
package com.garrobex.mobile.sdk;

import com.squareup.duktape.Duktape;
import com.squareup.duktape.DuktapeException;

public final class DuktapeScriptHost {
    private final ErrorReporter errorReporter;
    private Duktape duktape;
    protected final Callback2 callback;

    public DuktapeScriptHost(ErrorReporter errorReporter, String json, String script, Callback2 callback) {
        this.callback = callback;
        this.errorReporter = errorReporter;
        try {
            duktape = Duktape.create();
            // Exposes the bridge under the global name nativeBridge, which the wrapper functions
            // built below call.
            duktape.set("nativeBridge", JsBridgeContract.class, new JsBridge());
            duktape.evaluate(script);
            // The analytics script reports back through the native bridge
            duktape.evaluate("var processor = onemobilesdk_analytics(" + json + ", {" +
                    "   sendURL : function(url) {" +
                    "       nativeBridge.sendUrl(url)" +
                    "   }, print : function(value) {" +
                    "        nativeBridge.print(value)" +
                    "   }})"
            );
        } catch (DuktapeException e) {
            String stackTrace = ErrorReporter.stackTraceOf(e);
            ErrorLogger logger = errorReporter.logger;
            logger.log(new ErrorEvent(ErrorEvent.ErrorType.INIT, logger.context, "Javascript init", stackTrace));
            close();
        }
    }

    /**
     * Can be called repeatedly; the null check makes later calls no-ops.
     */
    public final void close() {
        if (duktape == null) {
            return;
        }
        duktape.close();
        duktape = null;
    }

    public final void processProps(String propertiesJson) {
        if (duktape == null) {
            return;
        }
        try {
            // Reaching here means both constructor evaluations succeeded, so processor exists.
            duktape.evaluate("processor.props(" + propertiesJson + ")");
        } catch (DuktapeException e) {
            errorReporter.reportPropsError(e, propertiesJson);
            close();
        }
    }

    interface JsBridgeContract {

    }

    final class JsBridge implements JsBridgeContract {
    }

    public interface Callback2 {

    }
}
