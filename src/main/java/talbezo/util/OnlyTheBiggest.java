package talbezo.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Keeps only the elements with the highest integer keys, at most the limit given. Eviction drops a
 * whole key at a time, so ties at the lowest key leave together.
 */
public class OnlyTheBiggest
{
  private final int _maxNumElements;

  // a sorted TreeMap with the least important keys removed
  private final Map /* Integer -> Collection */ _data = new TreeMap();

  // all removed elements had keys less than or equal to this number
  private int _highWaterMark = Integer.MIN_VALUE;


  /**
   *  maxNumElements must be >= 2
   */
  public OnlyTheBiggest(final int maxNumElements)
  {
    if(maxNumElements < 2) throw new IllegalArgumentException("maxNumElements must be >= 2");
    _maxNumElements = maxNumElements;
  }

  public void clear()
  {
    _highWaterMark = Integer.MIN_VALUE;
    _data.clear();
  }


  public void addElement(final int key,
                         final Object element)
  {
    // is the key too small?
    if(key <= _highWaterMark)
      return;

    getCollection(key).add(element);
    // With limit 3 and keys 1, 1, 2, 2, removing key 1 leaves only 2 elements, fewer than the
    // limit.
    while(size() > _maxNumElements)
      increaseHighWaterMark();
  }


  /**
   * Only called when size exceeds the limit of at least 2, so the map is never empty here.
   */
  private void increaseHighWaterMark()
  {
    // remove the smallest key
    final Integer lowestKey = (Integer) _data.keySet().iterator().next();
    _highWaterMark = lowestKey.intValue();
    _data.remove(lowestKey);
  }


  public int size()
  {
    int size = 0;
    for(Iterator it = _data.values().iterator(); it.hasNext();)
      size += ((Collection) it.next()).size();
    return size;
  }


  private Set getCollection(final int key)
  {
    Set set = (Set) _data.get(new Integer(key));
    if(set == null) {
      // A HashSet per key, so an element added twice under one key counts once.
      set = new HashSet(Math.max(10, _maxNumElements/5));
      _data.put(new Integer(key), set);
    }
    return set;
  }


  /**
   *  @return the up to _maxNumElements elements with the highest keys
   *  passed to addElement(), in ascending key order
   */
  public Collection getData()
  {
    final Collection ary = new ArrayList(_maxNumElements);

    for(Iterator it = _data.values().iterator(); it.hasNext();) {
      final Collection thisColl = (Collection) it.next();
      ary.addAll(thisColl);
    }

    return ary;
  }
}
