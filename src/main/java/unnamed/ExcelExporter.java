/*
 * Writes spreadsheet files with the jxl library. initStyles fills the shared static fonts and
 * formats. writeExcelRow creates a new workbook whose first sheet holds one header row at row 0,
 * and writeExcelRows reopens that file and writes data rows below it. writeExcelRows reads
 * tempFormat but never calls initStyles, so it relies on an earlier writeExcelRow or initStyles
 * call in the same process. Two helpers return the external storage root path and create a chain
 * of directories.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class ExcelExporter {

    public final static String UTF_8 = "UTF-8";
    public final static String GBK = "GBK";
    public static WritableCellFormat titleFormat;
    public static WritableCellFormat tempFormat;
    public static WritableFont workbook;
    public static WritableFont tempWorkbook;

    public static WritableFont contentWorkbook;
    public static WritableCellFormat contentFormat;

    /**
     * Builds three formats, all with thin borders on every side: a 20-point bold light-blue
     * centred title on very light yellow, a 10-point bold centred header on 25% grey, and a plain
     * 10-point body format.
     */
    public static void initStyles() {
        try {
            workbook = new WritableFont(WritableFont.ARIAL, 20, WritableFont.BOLD);
            workbook.setColour(Colour.LIGHT_BLUE);
            titleFormat = new WritableCellFormat(workbook);
            titleFormat.setAlignment(Alignment.CENTRE);
            titleFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
            titleFormat.setBackground(Colour.VERY_LIGHT_YELLOW);

            contentWorkbook = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
            contentFormat = new WritableCellFormat(contentWorkbook);
            contentFormat.setAlignment(Alignment.CENTRE);
            contentFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
            contentFormat.setBackground(Colour.GRAY_25);
            tempWorkbook = new WritableFont(WritableFont.ARIAL, 10);
            tempFormat = new WritableCellFormat(tempWorkbook);
            contentFormat.setAlignment(Alignment.CENTRE);
            tempFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
        } catch (WriteException e) {
            // A failure is only printed, so fields assigned before the throw keep their new values
            // and the later ones keep whatever they held before.
            e.printStackTrace();
        }
    }

    public static String getExternalStorageRoot() {
        File dir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = Environment.getExternalStorageDirectory();
        }
        return dir == null ? null : dir.toString();
    }


    //写入excel的一行
    public static void writeExcelRow(String path, String sheetName, String[] contents) {
        initStyles();
        WritableWorkbook book = null;
        WritableSheet sheet = null;
        try {
            File file = new File(path);
            if (!file.exists()){
                file.createNewFile();
            }

            // createWorkbook builds a fresh workbook, so whatever the file held before is replaced
            // when write() runs.
            book = Workbook.createWorkbook(file);
            sheet = book.createSheet(sheetName, 0);
            // The path goes into cell (0,0) with the title format. When contents is not empty, the
            // loop below writes column 0 of the same row again with contents[0].
            sheet.addCell(new Label(0, 0, path,titleFormat));

            for (int position = 0; position < contents.length; position++){
                sheet.addCell(new Label(position, 0, contents[position], contentFormat));
            }

            // jxl takes row heights in twentieths of a point, so 340 gives a 17-point header row.
            sheet.setRowView(0, 340); // set line heigth

            book.write();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != book) {
                try {
                    book.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //生成指定文件夹
    public static void ensureDirectory(File dir) {
        // Recurses up to the first existing ancestor, so mkdir runs from the outermost missing
        // directory inward. Its result is ignored, so a directory that already exists is left as
        // it is.
        if (!dir.getParentFile().exists()) {
            ensureDirectory(dir.getParentFile());
        }
        dir.mkdir();
    }

    /**
     * Each element must be an ArrayList of String because it is cast to one, and list i goes to
     * sheet row i+1 of the first sheet. Returns an empty string for a null or empty list and on
     * success, and the exception's toString() when a step fails. Callers tell success from failure
     * by whether the result is empty.
     */
    public static <T> String writeExcelRows(List<T> excels, String path, Context context) {
        WritableWorkbook book = null;
        InputStream st = null;
        if (excels == null || excels.isEmpty()) {
            return "";
        } else {
            try {
                new WorkbookSettings().setEncoding(UTF_8);
                // The file must already exist; a missing file throws here and comes back as the
                // returned error text.
                st = new FileInputStream(new File(path));
                Workbook oleBook = null;
                oleBook = Workbook.getWorkbook(st);
                // A workbook read by jxl is read-only, so it is copied into a writable one aimed
                // at the same path. write() then replaces the file with the copy, keeping the rows
                // it already had.
                book = Workbook.createWorkbook(new File(path), oleBook);
                WritableSheet sheet = book.getSheet(0);
                for (int i = 0; i < excels.size(); i++) {
                    ArrayList<String> content = (ArrayList<String>) excels.get(i);
                    for (int j = 0; j < content.size(); j++) {
                        sheet.addCell(new Label(j, i + 1, content.get(j), tempFormat));
                        // Width follows text length. 3 characters give 3*1.4+8 = 12.2, cut to 12,
                        // and 20 characters give 20*1.2+8 = 32. The width is set again for every
                        // row, so the last row written decides each column's final width.
                        if (content.get(j).length() <= 10) {
                            sheet.setColumnView(j, (int) (content.get(j).length() * 1.4 + 8));
                        } else {
                            sheet.setColumnView(j, (int) (content.get(j).length() * 1.2 + 8));
                        }
                    }
                    // set line height
                    sheet.setRowView(i + 1, 350);
                }
                book.write();
            } catch (Exception e) {
                e.printStackTrace();
                return e.toString();
            } finally {
                if (null != book) {
                    try {
                        book.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (null != st) {
                    try {
                        st.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return "";
        }
    }

}
