/*
 * Part of the stand-in backend (see Main).
 */
package stub.server;

import java.util.Map;

class Goods {

	static void register(Map<String, Endpoint> endpoints, Data data) {
	}
}
