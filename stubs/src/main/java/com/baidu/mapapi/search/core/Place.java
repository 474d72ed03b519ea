// Stand-in data for Baidu's place server: the places of stubdata/places.txt
// (uid, name, city, address, latitude, longitude, phone, category words; tab-separated).
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Place {
	public static final List<Place> ALL = load();
	public String uid, name, city, address, phone, tags;
	public LatLng location;

	private static List<Place> load() {
		List<Place> list = new ArrayList<Place>();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					Place.class.getResourceAsStream("/stubdata/places.txt"), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				String[] f = line.split("\t");
				if (f.length < 8) {
					continue;
				}
				Place p = new Place();
				p.uid = f[0];
				p.name = f[1];
				p.city = f[2];
				p.address = f[3];
				p.location = new LatLng(Double.parseDouble(f[4]), Double.parseDouble(f[5]));
				p.phone = f[6];
				p.tags = f[7];
				list.add(p);
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public static Place byUid(String uid) {
		for (Place p : ALL) {
			if (p.uid.equals(uid)) {
				return p;
			}
		}
		return null;
	}

	/** Metres between two points (haversine). */
	public static double distance(LatLng a, LatLng b) {
		double la = Math.toRadians(b.latitude - a.latitude), lo = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(la / 2) * Math.sin(la / 2) + Math.cos(Math.toRadians(a.latitude))
				* Math.cos(Math.toRadians(b.latitude)) * Math.sin(lo / 2) * Math.sin(lo / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
	}

	/** City names with or without the trailing "市". */
	public static boolean sameCity(String a, String b) {
		return a != null && b != null && a.trim().replaceAll("市$", "").equals(b.trim().replaceAll("市$", ""));
	}

	/** Answers reach the listeners on the main thread, as the SDK hands them over. */
	public static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
