/*
 * Defines an abstract file-like node that hides whether a document comes from a plain File, a
 * single document URI or a document tree URI. The static factories pick the concrete subclass and
 * build root nodes with no parent. Subclasses supply the queries and changes, such as listing,
 * creating, renaming and deleting. findFile does its name lookup through listFiles, so it behaves
 * the same for every subclass.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.File;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public abstract class DocumentFileNode {
    public static final String TAG = "DocumentFile";

    @Nullable
    public final DocumentFileNode parent;


    public DocumentFileNode(@Nullable DocumentFileNode p) {
        parent = p;
    }

    @Nullable
    public static DocumentFileNode fromTreeUri(@NonNull Context context, @NonNull Uri treeUri) {
        // The tree URI is not itself a document URI, so it is first turned into the URI of the
        // tree's root document and then wrapped.
        return new TreeDocumentNode(null, context,
                DocumentsContract.buildDocumentUriUsingTree(treeUri,
                        DocumentsContract.getTreeDocumentId(treeUri)));
    }

    @NonNull
    public static DocumentFileNode fromFile(@NonNull File file) {
        return new RawDocumentNode(null, file);
    }

    @Nullable
    public static DocumentFileNode fromSingleUri(@NonNull Context context, @NonNull Uri singleUri) {
        return new SingleDocumentNode(null, context, singleUri);
    }

    public static boolean isDocumentUri(@NonNull Context context, @Nullable Uri uri) {
        return DocumentsContract.isDocumentUri(context, uri);
    }

    @Nullable
    public abstract DocumentFileNode createDirectory(@NonNull String displayName);

    @Nullable
    public abstract DocumentFileNode createFile(@NonNull String mimeType, @NonNull String displayName);

    public abstract boolean delete();

    public abstract boolean exists();

    @Nullable
    public abstract String getName();

    @Nullable
    public DocumentFileNode getParentFile() {
        return parent;
    }

    @Nullable
    public abstract String getType();

    @NonNull
    public abstract Uri getUri();

    public abstract boolean isDirectory();

    public abstract boolean isFile();

    public abstract boolean isVirtual();

    public abstract long lastModified();

    public abstract long length();

    @NonNull
    public abstract DocumentFileNode[] listFiles();

    public abstract boolean canRead();
    public abstract boolean canWrite();
    public abstract boolean renameTo(@NonNull String displayName);


    // Finds a file in a directory with a given name.
    //
    // @return The file, or null if none matches.
    public @Nullable
    DocumentFileNode findFile(@NonNull String displayName) {
        // Scans in listing order and returns the first exact, case-sensitive match; a child whose
        // name is null never matches.
        for (DocumentFileNode doc : listFiles()) {
            if (displayName.equals(doc.getName())) {
                return doc;
            }
        }

        return null;
    }

}
