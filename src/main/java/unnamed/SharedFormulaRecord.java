package unnamed;

import java.util.ArrayList;

/**
 * Contains a shared formula, and a list of all of the formulas which
 * reference it.
 */
public class SharedFormulaRecord
{
  public static Logger LOG = Logger.getLogger(SharedFormulaRecord.class);

  public SharedFormulaCell template;
  public ArrayList cells;
  public byte[] formulaBytes;
  public int firstRow;
  public int lastRow;
  public int firstCol;
  public int lastCol;
  
  public ItemLocation workbookContext;
  public WorkbookConfig sheetContext;

  public SharedFormulaRecord(BlockHeader sf, 
		      SharedFormulaCell temp, 
		      WorkbookConfig sc,
		      WorkbookCallback wb,
		      ItemLocation ec
		      )
  {
    workbookContext = ec;
    byte[] data = sf.getData();
    // Header layout: bytes 0–1 first row, 2–3 last row (0–65535), byte 4 first column, byte 5 last
    // column (0–255, unsigned).
    firstRow = ByteUtils.readUnsignedShort(data[0], data[1]);
    lastRow = ByteUtils.readUnsignedShort(data[2], data[3]);
    firstCol = data[4] & 0xff;
    lastCol = data[5] & 0xff;

    cells = new ArrayList();
    template = temp;

    // Keep the shared formula bytes that follow the 10 byte range header
    formulaBytes = new byte[data.length - 10];
    // Data shorter than 10 bytes gives a negative array size, so construction throws.
    System.arraycopy(data, 10, formulaBytes, 0, formulaBytes.length);
  }
  
  /**
   * Tries to add the formula to the list of formulas to which
   * this shared formula applies.  If cannot be added, returns FALSE.
   */
  public boolean tryAddCell(SharedFormulaCell f)
  {
    int r = f.getRow();
    // Both row and column bounds are inclusive, so a cell on firstRow or lastCol is accepted.
    if (r < firstRow || r > lastRow) 
    {
      return false;
    }
    int c = f.getColumn();
    if (c < firstCol || c > lastCol) 
    {
      return false;
    }

    cells.add(f);
    return true;
  }
  
  /**
   * Applies the shared formula tokens to the template and to every
   * added cell
   */
  public SheetCell[] expandFormulas(
    ItemHeader externs,
    boolean excel1904
    )
  {    
    // Slot 0 holds the template and slots 1..n hold the added cells.
    SheetCell[] toReturn = new SheetCell[1 + cells.size()];

    // With no template, an empty array is returned and the collected cells are dropped.
    if (template == null)
    {
      LOG.warn("Shared formula template formula is null");
      return new SheetCell[0];
    }
    template.setTokens(formulaBytes);
    
    if (template.getType() == ItemType.NUMBER_FORMULA)
    {
      DoubleItem ne = (DoubleItem) template;
      ne.getNumberFormat();
      // A number formula with a date format is replaced by a DateFormulaItem, and its tokens are
      // copied across because the replacement is a new object.
      if (externs.isDate(template.getXfIndex()))
      {
        template = new DateFormulaItem(ne, externs, excel1904, 
                                        workbookContext, ne.getFilePos());
        template.setTokens(ne.getTokens());
      }
    }

    toReturn[0] = template;
    
    for (int i = 0; i < cells.size(); i++) 
    {
      SharedFormulaCell f = (SharedFormulaCell) cells.get(i);

      if (f.getType() == ItemType.NUMBER_FORMULA)
      {
        DoubleItem ne = (DoubleItem) f;
        if (externs.isDate(f.getXfIndex()))
        {
          // The replacement happens before setTokens below, so the tokens land on the object that
          // is returned.
          f = new DateFormulaItem(ne, externs, excel1904, 
                                          workbookContext, ne.getFilePos());
        }
      }

      f.setTokens(formulaBytes);
      toReturn[i+1] = f;
    }

    return toReturn;
  }

  public SharedFormulaCell getTemplate() {
      return template;
  }
}
