/*
 * Enumerates the named kinds of network request as plain constants with no data.
 */
package com.bramerex.xchange.contracts;

public enum NetworkRequestType {

	appVersion, register, rewardpoint, getpackagedetailfromserver, getreviews, getpoints, fetchData, login, fetchallappsdata, getpackagedetail, addappdata, getmyappdata, addappreviewdata
}
