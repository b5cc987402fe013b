package com.xs.cross.telsato.bean.other.crm;

import java.util.HashMap;

/**
 * Values of a client's custom fields, keyed by field id. The values keep whatever JSON type they
 * came in, so each reader must check and cast them.
 */
public class ClientThirdPartyDataBean extends HashMap<String, Object> {
}
