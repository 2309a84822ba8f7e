/*
 * Groups chat interfaces; Data currently declares no members.
 */
package com.veldaren.rocketl.customcontent.sms.chat

interface ChatContract {

    interface Data {

    }

}
