/*
 * Part of the stand-in backend (see Main).
 */
package stub.server;

import java.util.Map;

class Comments {

	static void register(Map<String, Endpoint> endpoints, Data data) {
	}
}
