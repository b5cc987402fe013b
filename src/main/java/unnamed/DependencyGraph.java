package unnamed;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

/**
 * A directed graph data structure implementation with arbitrary node types.
 * <p>
 * This class tracks edges between nodes; {@link #getSortedNodes()} throws if the graph
 * contains a cycle.
 * <p>
 * Edges are ordered which means if you add {@code A -> B} and {@code A -> C} then when you call
 * {@link #getEdges(Object)} {@code A}, you'll get a list that has {@code [B, C]} in the same order.
 * <p>
 * {@link #getSortedNodes()} provides a topologically ordered version of the graph where each
 * node comes after the nodes it points to (e.g. if there is an edge between {@code A -> B},
 * {@code B} will be before {@code A} in the sorted output).
 *
 * @param <T> The type for the nodes in the graph.
 */
@aj6(aj6.a_2.LIBRARY)
public final class DependencyGraph<T> {
  // List of nodes with edges denoting dependencies.
  public final r87<T, ArrayList<T>> nodeEdges = new r87<>();
  // Used for pooling the lists in order to avoid excessive allocations
  public final Pools.Pool<ArrayList<T>> listPool = new Pools.SimplePool<>(10);
  // Used only in getSortedNodes to allocate lists only once.
  public final ArrayList<T> sortedResult = new ArrayList<>();
  // Used only in getSortedNodes to allocate the set only once.
  public final HashSet<T> visitedSet = new HashSet<>();

  /**
   * Adds a node representing data. Nodes may optionally have edges to other nodes.
   *
   * @param node The node to add to the graph
   */
  public void addNode(@NonNull T node) {
    // Adding an existing node is a no-op, so its edge list is not replaced by null.
    if (!nodeEdges.containsKey(node)) {
      nodeEdges.put(node, null);
    }
  }

  /**
   * Returns true if node is present in the graph.
   *
   * @param node The node to search in the graph.
   * @return True if the node is present in the graph, false otherwise.
   */
  public boolean containsNode(@NonNull T node) {
    return nodeEdges.containsKey(node);
  }

  /**
   * Removes all nodes and edges from the graph.
   */
  public void clearGraph() {
    final int size = nodeEdges.size();
    for (int i = 0; i < size; i++) {
      // Edge lists go back to the pool before the map is cleared. Nodes without edges hold null
      // and have nothing to recycle.
      ArrayList<T> edges = nodeEdges.n(i);
      if (edges != null) {
        recycleList(edges);
      }
    }
    nodeEdges.clear();
  }

  /**
   * The number of items in the graph.
   *
   * @return The number of items in this graph.
   */
  public int size() {
    return nodeEdges.size();
  }

  /**
   * Adds a directed edge from node1 to node2 in the graph. All nodes must be present in the graph
   * before adding them to the edge. You can use {@link #addNode(Object)} to add them.
   *
   * @param node1 The source node
   * @param node2 The target node
   * @throws IllegalArgumentException if either of the nodes is not present in the graph.
   */
  public void addEdge(@NonNull T node1, @NonNull T node2) {
    if (!nodeEdges.containsKey(node1) || !nodeEdges.containsKey(node2)) {
      throw new IllegalArgumentException("All nodes must be present in the graph before being"
          + " added as an edge");
    }
    ArrayList<T> edges = nodeEdges.get(node1);
    // A node gets an edge list only at its first outgoing edge. Duplicate edges are not checked,
    // so adding A -> B twice stores B twice.
    if (edges == null) {
      edges = obtainList();
      nodeEdges.put(node1, edges);
    }
    edges.add(node2);
  }

  /**
   * Gets a list of nodes that the input {@code T} points to, or {@code null} if it has no edges or
   * is not present in the graph.
   * <p>
   * Note that edges input list is not sorted topologically. See {@link #getSortedNodes()} method.
   *
   * @param node The node to get the edges for
   * @return The list of edges from node or null if node does not have any outgoing edges or does
   * not exists.
   */
  @Nullable
  public List<T> getEdges(@NonNull T node) {
    return nodeEdges.get(node);
  }

  /**
   * Returns a list of nodes that point to the input {@code T} or {@code null} if no such
   * node exists or has no edges to input node.
   *
   * @param node The node to return incoming nodes for
   * @return A list of nodes that has an edge to the input node or null if no such node exists or it
   * does not have any incoming edges.
   */
  @Nullable
  public List<T> getIncomingNodes(@NonNull T node) {
    // Returns null rather than an empty list when nothing points at the node. Every edge list is
    // scanned on each call.
    List<T> result = null;
    final int size = nodeEdges.size();
    for (int i = 0; i < size; i++) {
      ArrayList<T> curEdges = nodeEdges.n(i);
      if (curEdges != null && curEdges.contains(node)) {
        if (result == null) {
          result = new ArrayList<>();
        }
        T curKey = nodeEdges.j(i);
        result.add(curKey);
      }
    }
    return result;
  }

  /**
   * Returns a list of nodes where each node comes after all nodes it points to i.e. you get a
   * list of nodes in topological order of their dependencies.
   *
   * @return A list of nodes in topological order.
   */
  @NonNull
  public ArrayList<T> getSortedNodes() {
    // The same list instance is returned on every call and overwritten by the next call. Callers
    // must copy it if they keep it.
    sortedResult.clear();
    visitedSet.clear();
    final int size = nodeEdges.size();
    for (int i = 0; i < size; i++) {
      visit(nodeEdges.j(i), sortedResult, visitedSet);
    }
    return sortedResult;
  }

  /**
   * Finds DFS output of the given node and adds it to the result array, runs DFS in all outgoing
   * edges of the node as well. Essentially turns the graph into topological ordering such that
   * when the result array is traversed in reverse order, all dependencies of a node will be
   * visited after that node is visited.
   *
   * @param node Input node to visit
   * @param result Result array which will have child traversal result once done
   * @param visited The set of currently visiting nodes for cycle detection
   */
  public final void visit(T node, ArrayList<T> result, HashSet<T> visited) {
    // result.contains is a linear scan, so sorting n nodes can take on the order of n² checks.
    if (result.contains(node)) {
      // if we already handled it, don't visit again
      return;
    }
    // visited holds only the nodes on the current DFS path. Reaching one again means a cycle, e.g.
    // A -> B -> A throws when A is reached the second time.
    if (visited.contains(node)) {
      throw new RuntimeException("This graph contains cyclic dependencies");
    }
    visited.add(node);

    ArrayList<T> outgoingEdges = nodeEdges.get(node);
    if (outgoingEdges != null) {
      final int size = outgoingEdges.size();
      for (int i = 0; i < size; i++) {
        visit(outgoingEdges.get(i), result, visited);
      }
    }
    // The node leaves the path before joining the result. Another path reaching it later is then
    // stopped by the result check, not reported as a cycle.
    visited.remove(node);
    // Post-order: dependencies land before the node, so A -> B gives [B, A].
    result.add(node);
  }

  /**
   * Checks whether any node in the graph has an edge to the given node.
   *
   * @param node The node to check
   * @return True if some node has an outgoing edge to the node, false otherwise.
   */
  public boolean hasEdgeTo(@NonNull T node) {
    final int size = nodeEdges.size();
    for (int i = 0; i < size; i++) {
      ArrayList<T> edges = nodeEdges.n(i);
      if (edges != null && edges.contains(node)) {
        return true;
      }
    }
    return false;
  }

  @NonNull
  public final ArrayList<T> obtainList() {
    // acquire returns null when the pool is empty. The pool keeps at most 10 lists, and extra
    // released lists are dropped.
    final ArrayList<T> created = listPool.acquire();
    if (created == null) {
      return new ArrayList<>();
    }
    return created;
  }

  public final void recycleList(@NonNull ArrayList<T> list) {
    // Cleared before release so a reused list starts empty. Releasing the same list twice makes
    // SimplePool throw.
    list.clear();
    listPool.release(list);
  }
}
