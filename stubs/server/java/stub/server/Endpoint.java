/*
 * Part of the stand-in backend (see Main): one controller/action path.
 */
package stub.server;

import java.util.Map;

interface Endpoint {

	/** The reply to a form post: a JSONObject or JSONArray. */
	Object answer(Map<String, String> params) throws Exception;
}
