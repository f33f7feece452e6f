// Stand-in for the 3D engine's model loader: it reads an OBJ stream into one object per "o NAME"
// line, each centred on the mean of its scaled vertices.
package com.a.a;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

public class ac {
	public static ag[] a(InputStream stream, float scale) {
		List<ag> objects = new ArrayList<ag>();
		String name = "object";
		float[] sum = new float[3];
		int count = 0;
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"))) {
			for (String line; (line = reader.readLine()) != null;) {
				String[] parts = line.trim().split("\\s+");
				if (parts[0].equals("o")) {
					if (count > 0)
						objects.add(object(name, sum, count, scale));
					name = parts[1];
					sum = new float[3];
					count = 0;
				} else if (parts[0].equals("v")) {
					for (int axis = 0; axis < 3; axis++)
						sum[axis] += Float.parseFloat(parts[axis + 1]);
					count++;
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		objects.add(object(name, sum, count, scale));
		return objects.toArray(new ag[0]);
	}

	private static ag object(String name, float[] sum, int count, float scale) {
		float n = Math.max(count, 1);
		return new ag(name, new aq(sum[0] / n * scale, sum[1] / n * scale, sum[2] / n * scale));
	}
}
