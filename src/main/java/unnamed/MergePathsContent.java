/*
 * Combines the path items that come before it in a shape's content list into one Android Path.
 * visit walks the iterator back to this item and moves every earlier PathContent into contents,
 * nearest first, and setContents passes the lists on to them. getPath either appends all paths or,
 * for boolean modes, builds the first item's path and a path holding all the others and joins them
 * with Path.op. The three Path fields are reused, so the returned outPath is overwritten on the
 * next call.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Path;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class MergePathsContent implements PathContent, ListVisitor {
  public final Path firstPath = new Path();
  public final Path restPath = new Path();
  public final Path outPath = new Path();
  public final String name;
  public final List<PathContent> contents = new ArrayList<>();
  public final MergeDataModel mergeData;

  public MergePathsContent(MergeDataModel mergePaths) {
    this.name = mergePaths.getName();
    this.mergeData = mergePaths;
  }

  public final void appendPaths() {
    for (int i = 0; i < contents.size(); i++) {
      outPath.addPath(contents.get(i).getPath());
    }
  }

  @Override
  public void setContents(List<ContentModel> contentsBefore, List<ContentModel> contentsAfter) {
    for (int i = 0; i < contents.size(); i++) {
      contents.get(i).setContents(contentsBefore, contentsAfter);
    }
  }

  @Override
  public void visit(ListIterator<ContentModel> iterator) {
    // Move the iterator to before this merge paths item so we traverse all draw commands before
    // this when we merge the path.
    while (iterator.hasPrevious() && iterator.previous() != this) {}
    // Each earlier PathContent is removed from the list as it is collected, so the nearest lands
    // at index 0; e.g. the list [A, B, C, this] yields contents [C, B, A].
    while (iterator.hasPrevious()) {
      ContentModel content = iterator.previous();

      if (content instanceof PathContent) {
        contents.add((PathContent) content);
        iterator.remove();
      }
    }
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  public final void combinePaths(Path.Op mergeOp) {
    // If there are multiple paths, we assume that the
    // 1-(n-1) will be combined into one path. Then, path 0 will be combined with that one
    // path.
    restPath.reset();
    firstPath.reset();
    for (int i = contents.size() - 1; i >= 1; i--) {
      PathContent content = contents.get(i);
      if (content instanceof ContentGroup) {
        ContentGroup pathGroup = (ContentGroup) content;

        List<PathContent> paths = pathGroup.getPathList();
        for (int j = paths.size() - 1; j >= 0; j--) {
          Path path = paths.get(j).getPath();
          path.transform(pathGroup.getTransformMatrix());
          restPath.addPath(path);
        }
      } else {
        restPath.addPath(content.getPath());
      }
    }

    PathContent lastContent = contents.get(0);
    if (lastContent instanceof ContentGroup) {
      ContentGroup pathGroup = (ContentGroup) lastContent;

      List<PathContent> paths = pathGroup.getPathList();
      for (int j = 0; j < paths.size(); j++) {
        Path path = paths.get(j).getPath();
        path.transform(pathGroup.getTransformMatrix());
        firstPath.addPath(path);
      }
    } else {
      firstPath.set(lastContent.getPath());
    }
    // Path.op writes its result into outPath, replacing whatever it held.
    outPath.op(firstPath, restPath, mergeOp);
  }

  @Override
  public Path getPath() {
    outPath.reset();

    // A hidden merge yields the freshly reset, empty path.
    if (mergeData.isHidden()) {
      return outPath;
    }
    switch (mergeData.getMode()) {
      case MERGE:
        appendPaths();
        break;
      case ADD:
        combinePaths(Path.Op.UNION);
        break;
      case SUBTRACT:
        // REVERSE_DIFFERENCE removes the first path from the rest, e.g. contents [C, B, A] give A
        // and B minus C.
        combinePaths(Path.Op.REVERSE_DIFFERENCE);
        break;
      case INTERSECT:
        combinePaths(Path.Op.INTERSECT);
        break;
      case EXCLUDE_INTERSECTIONS:
        combinePaths(Path.Op.XOR);
        break;
      default:
        // Do nothing;
    }

    return outPath;
  }

  @Override
  public String getName() {
    return name;
  }
}
