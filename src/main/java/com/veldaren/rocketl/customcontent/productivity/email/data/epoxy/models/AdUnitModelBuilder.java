/*
 * Marker interface with no methods, implemented by AdUnitModel_ alongside GeneratedModel.
 */
package com.veldaren.rocketl.customcontent.productivity.email.data.epoxy.models;

public interface AdUnitModelBuilder {
}
