/*
 * Decides whether a device counts as an SMS Lite target from its model name and its network and
 * SIM operator names. The model must appear in the table, and one of the two operator names must
 * appear in that model's list. Every comparison ignores case.
 */
package com.veldaren.rocketl.customcontent.sms

object SMSLiteTracking {
    @JvmStatic
    fun isTargetSMSLiteDevice(model: String, operatorName: String, simOperatorName: String): Boolean {
        val metroPcsOperatorNames = listOf("Metro PCS", "Metro", "Metro by T-Mobile")
        val boostOperatorNames = listOf("Boost Mobile", "Boost")
        val modelOperatorSupportMapping: Map<String, List<String>?> = hashMapOf(
                "A502DL" to listOf("TracFone", "Straight Talk"),
                "SM-J260T1" to metroPcsOperatorNames,
                "LM-X220" to metroPcsOperatorNames,
                "LML212VL" to listOf("TracFone", "Net10"),
                "LG-Q710AL" to boostOperatorNames,
                "5041C" to listOf("ATT Prepaid"),
                "LM-Q710(FGN)" to listOf("ATT Prepaid"),
                "LM-Q710.FGN" to listOf("ATT Prepaid"),
                "U683CL" to listOf("Assurance Wireless", "Assurance"),
                "LM-X410(FG)" to metroPcsOperatorNames,
                "SM-J727T1" to metroPcsOperatorNames,
                "LM-X210(G)" to metroPcsOperatorNames,
                "LM-X210.G" to metroPcsOperatorNames,
                "LM-X220PM" to boostOperatorNames,
                "6062W" to boostOperatorNames,
                "QS5509A" to listOf("Cricket"),
                "SM-N960U" to listOf(), // No operator defined but will qualify by model alone
                "5059Z" to metroPcsOperatorNames,
                "Z559DL" to listOf("TracFone"),
                "LM-X210CM" to listOf("Cricket"),
                "LM-X210APM" to listOf("ATT Prepaid")
        )
        // A null collection gives false, and an empty one gives true for any value. Otherwise a
        // case-insensitive match is needed, so SM-N960U qualifies whatever its operators are.
        val contains: (Collection<String>?, String) -> Boolean = { collection, value ->
            collection?.let {
                if (it.isEmpty()) true else it.any { elem -> elem.equals(value, true) }
            } ?: false
        }
        // Finds the table key that matches the model regardless of case. For example, model 5041c
        // maps to 5041C, whose list accepts operator att prepaid. An unknown model fails the first
        // check before any list is read.
        val deviceModel = modelOperatorSupportMapping.keys.firstOrNull { it.equals(model, true) }
        return contains(modelOperatorSupportMapping.keys, model) &&
                (contains(modelOperatorSupportMapping[deviceModel], operatorName) ||
                        contains(modelOperatorSupportMapping[deviceModel], simOperatorName))
    }
}
