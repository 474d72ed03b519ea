// Stand-in for the Baidu navigation SDK's subject: a list of observers told of (type, event, arg).
package com.baidu.navisdk.comapi.base;

import java.util.ArrayList;
import java.util.List;

public class BNSubject {
	private final List<BNObserver> a = new ArrayList<BNObserver>();

	public void addObserver(BNObserver o) {
		if (!a.contains(o)) {
			a.add(o);
		}
	}

	public void deleteObserver(BNObserver o) {
		a.remove(o);
	}

	public void notifyObservers(int type, int event, Object arg) {
		for (BNObserver o : new ArrayList<BNObserver>(a)) {
			o.update(this, type, event, arg);
		}
	}
}
