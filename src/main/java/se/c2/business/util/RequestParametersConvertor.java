package se.c2.business.util;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class RequestParametersConvertor {

	/** A copy of every parameter of the request with all its values. */
	public static Map<String, String[]> loadAllParameters(HttpServletRequest request) {
		return new HashMap<String, String[]>(request.getParameterMap());
	}

	/** Every parameter of the request with its first value. */
	public static Map<String, String> loadAllParametersAsStrings(HttpServletRequest request) {
		return convertFromMapWithArray(request.getParameterMap());
	}

	/** Keeps the first value of each parameter. */
	public static Map<String, String> convertFromMapWithArray(Map<String, String[]> parameters) {
		Map<String, String> converted = new HashMap<String, String>();
		if (parameters != null) {
			for (Map.Entry<String, String[]> entry : parameters.entrySet()) {
				String[] values = entry.getValue();
				converted.put(entry.getKey(), values != null && values.length > 0 ? values[0] : null);
			}
		}
		return converted;
	}
}
