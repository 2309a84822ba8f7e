/*
 * Empty interface declaring no methods, adding no behaviour to implementers.
 */
package com.veldaren.rocketl.customcontent.productivity.email.data.epoxy.models;

public interface ErrorModelBuilder {
}
