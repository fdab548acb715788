package dexter.utils;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * A set in insertion order that is also a work list: each element is visited once, oldest first.
 */
public class VisitableSet<T> extends LinkedHashSet<T> {
	private static final long serialVersionUID = -2405383398155006371L;
	private ArrayDeque<T> pending = new ArrayDeque<T>();

	public VisitableSet () {}

	public VisitableSet (T t) {
		add(t);
	}

	public VisitableSet (Collection<? extends T> c) {
		addAll(c);
	}

	@Override
	public boolean add (T t) {
		if (t == null || !super.add(t)) return false;
		pending.add(t);
		return true;
	}

	@Override
	public boolean remove (Object o) {
		pending.remove(o);
		return super.remove(o);
	}

	@Override
	public void clear () {
		pending.clear();
		super.clear();
	}

	/**
	 * @return the oldest element not yet visited
	 */
	public T visitNext () {
		return pending.poll();
	}

	public boolean hasMore () {
		return !pending.isEmpty();
	}
}
