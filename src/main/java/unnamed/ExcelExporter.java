package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ExcelExporter {

    public final static String UTF_8 = "UTF-8";
    public final static String GBK = "GBK";
    public static pz8 titleFormat;
    public static pz8 tempFormat;
    public static qz8 workbook;
    public static qz8 tempWorkbook;

    public static qz8 contentWorkbook;
    public static pz8 contentFormat;

    /**
     * Rebuilt on every row write; if the inner calls fail, formats set earlier in this run stay
     * assigned.
     */
    public static void initStyles() {
        try {
            workbook = new qz8(qz8.t, 20, qz8.y);
            workbook.q0(sw0.W);
            titleFormat = new pz8(workbook);
            titleFormat.z0(ff.f);
            titleFormat.J0(y80.c, b90.e);
            titleFormat.I0(sw0.R);

            contentWorkbook = new qz8(qz8.t, 10, qz8.y);
            contentFormat = new pz8(contentWorkbook);
            contentFormat.z0(ff.f);
            contentFormat.J0(y80.c, b90.e);
            contentFormat.I0(sw0.p0);
            tempWorkbook = new qz8(qz8.t, 10);
            tempFormat = new pz8(tempWorkbook);
            contentFormat.z0(ff.f);
            tempFormat.J0(y80.c, b90.e);
        } catch (t09 e) {
            e.printStackTrace();
        }
    }

    public static String getExternalStorageRoot() {
        File dir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = Environment.getExternalStorageDirectory();
        }
        return dir.toString();
    }


    //写入excel的一行
    public static void writeExcelRow(String path, String sheetName, String[] contents) {
        // Creates the file if it is missing. Errors are only printed, so the caller gets no
        // failure signal.
        initStyles();
        a09 book = null;
        xz8 sheet = null;
        try {
            File file = new File(path);
            if (!file.exists()){
                file.createNewFile();
            }

            book = hz8.j(file);
            sheet = book.n(sheetName, 0);
            sheet.X(new ss3(0, 0, path,titleFormat));

            for (int position = 0; position < contents.length; position++){
                sheet.X(new ss3(position, 0, contents[position], contentFormat));
            }

            sheet.v(0, 340); // set line heigth

            book.E();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != book) {
                try {
                    book.j();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //生成指定文件夹
    public static void ensureDirectory(File dir) {
        // Recursion creates missing ancestors from the top down before this directory.
        if (!dir.getParentFile().exists()) {
            ensureDirectory(dir.getParentFile());
        }
        dir.mkdir();
    }

    public static <T> String writeExcelRows(List<T> excels, String path, Context context) {
        a09 book = null;
        InputStream st = null;
        // A null or empty list returns "", the same value as a successful write, and touches no
        // file.
        if (excels == null || excels.isEmpty()) {
            return "";
        } else {
            try {
                new kz8().F(UTF_8);
                // Returns "" on success or the exception text on failure.
                st = new FileInputStream(new File(path));
                hz8 oleBook = null;
                oleBook = hz8.D(st);
                book = hz8.k(new File(path), oleBook);
                xz8 sheet = book.s(0);
                for (int i = 0; i < excels.size(); i++) {
                    // Each element must be an ArrayList of String. Any other type raises
                    // ClassCastException, which is caught and returned as text.
                    ArrayList<String> content = (ArrayList<String>) excels.get(i);
                    for (int j = 0; j < content.size(); j++) {
                        // Data rows start at index i + 1, leaving row 0 free.
                        sheet.X(new ss3(j, i + 1, content.get(j), tempFormat));
                        // Width grows with text length: 10 characters gives 10*1.4+8 = 22, and 20
                        // gives 20*1.2+8 = 32. Each row resets the column, so the last row's value
                        // wins.
                        if (content.get(j).length() <= 10) {
                            sheet.c0(j, (int) (content.get(j).length() * 1.4 + 8));
                        } else {
                            sheet.c0(j, (int) (content.get(j).length() * 1.2 + 8));
                        }
                    }
                    // set line height
                    sheet.v(i + 1, 350);
                }
                book.E();
            } catch (Exception e) {
                e.printStackTrace();
                return e.toString();
            } finally {
                // The book is closed before the input stream it was read from.
                if (null != book) {
                    try {
                        book.j();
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
