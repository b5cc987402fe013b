package unnamed;

import java.util.HashMap;

/**
 * FloatTable maps [ object , key, index ] to a float
 */
public class FloatTable
{
   /**
    * Hash table holding the float values
    */
   public HashMap<Object,HashMap<String,float[]>> table;
   
   
   /**
    * Default constructor initializes the table
    */
   public FloatTable()
   {
      table = new HashMap<Object,HashMap<String,float[]>>();
   }

   
   /**
    * Returns a value for a given key, index pair
    * 
    * @param   id    the object id
    * @param   key   key identifying the value within the cell
    * @param   index the index of the float array identified by the given key 
    * @return  the value for the given key / index 
    */
   public float get(Object id, String key, int index)
   {
   	// A missing id or key, or an index at or past the array length, reads as NaN. A negative index
   	// throws.
   	if (!table.containsKey(id)) return Float.NaN;
   	HashMap<String,float[]> cell = table.get(id);
   	if (cell == null) return Float.NaN;
      if (!cell.containsKey(key)) return Float.NaN;
   	
      float [] elements = cell.get(key);
      if (elements == null) return Float.NaN;
      if (elements.length <= index) return Float.NaN;
      return elements[index];
   }

   /**
    * Sets a value for a key and index
    * 
    * @param   id     the object id
    * @param   key    key identifying the value within the cell
    * @param   index  the index of the float array identified by the given key 
    * @param   value  the new value 
    */
   public void put(Object id, String key, int index, float value)
   {
      if (!table.containsKey(id))
      {
      	HashMap<String,float[]> cell = new HashMap<String,float[]>();
      	// Arrays are sized index + 1 and zero-filled. After put(id, "k", 3, v) the array is [0, 0,
      	// 0, v], and get at index 1 returns 0, not NaN.
      	float [] elements = new float[index+1];
      	elements[index] = value;
      	cell.put(key, elements);
      	table.put(id,cell);
      }
      else
      {
      	HashMap<String,float[]> cell = table.get(id);
      	// A null cell is replaced by a new one, which is stored back when the key is added.
      	if (cell == null) cell = new HashMap<String,float[]>();

      	if (!cell.containsKey(key))
         {
      		float[] elements =  new float[index+1];
         	elements[index] = value;
            cell.put(key, elements);
            table.put(id, cell);
         }
      	else
      	{
      		float[] elements = cell.get(key);
      		if (elements == null) elements = new float[0];
      		// Grows the array to index + 1 and keeps the old values, so an array never shrinks.
      		if (elements.length <= index)
      		{
               float[] newElements =  new float[index+1];
      			System.arraycopy(elements, 0, newElements, 0, elements.length);
      			elements = newElements;
      		}
      		
      		elements[index] = value;
            // Stored back because elements may be a new, grown array.
            cell.put(key, elements);
      	}
      }
   }
   
}
