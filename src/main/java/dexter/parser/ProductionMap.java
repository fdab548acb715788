/*
 * Map keyed by a production's string form: put, get and remove convert keys with toString, so
 * productions that print alike share one entry. The other AbstractMap operations read the backing
 * HashMap through entrySet.
 */
package dexter.parser;

import dexter.grammar.Production;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ProductionMap<V> extends AbstractMap<String,V>{
	private static final long serialVersionUID = -7576054654989512706L;
	private HashMap<String,V> m;
	
	public ProductionMap(){
		super();
		m = new HashMap<String,V>();
	}
	
	public V put(Production key, V value) {
		return m.put(key.toString(),value);
	}
	
	@Override
	public V get(Object key){
		return m.get(key.toString());
	}

	public V remove(Production key){
		return m.remove(key.toString());
	}
	
	@Override
	public Set<Map.Entry<String, V>> entrySet() {
		return m.entrySet();
	}
}
