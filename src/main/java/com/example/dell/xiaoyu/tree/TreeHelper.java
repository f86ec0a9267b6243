/*
 * Turns a flat list of Node objects into the ordered rows a tree ListView shows. getSortedNodes
 * links parents and children by id, takes the root nodes and walks each one depth-first, putting
 * each node before its children and expanding new nodes down to the given level. filterVisibleNode
 * then keeps roots and nodes whose parents are expanded, setting each kept node's expand icon
 * along the way. deleteRepeat is a separate helper that drops duplicates.
 */
package com.example.dell.xiaoyu.tree;

import com.example.dell.xiaoyu.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 帮助类，为ListView转换提供数据支持
 *
 */
public class TreeHelper
{
    /**
     * Levels start at 1 for roots; with defaultExpandLevel 1, new roots are expanded and their
     * children are not.
     */
    public static List<Node> getSortedNodes(List<Node> source, final int defaultExpandLevel)
    {
        List<Node> mNodes = new ArrayList<>();

        List<Node> result = convetData2Node(source);
        List<Node> rootNodes = getRootNodes(result);

        for (Node node : rootNodes)
        {
            addNode(mNodes, node, defaultExpandLevel, 1);
        }
        return mNodes;
    }

    /**
     * 过滤出可见的Node
     */
    public static List<Node> filterVisibleNode(List<Node> nodes)
    {
        List<Node> result = new ArrayList<>();

        for (Node node : nodes)
        {
            // 如果为根节点，或者上面的父节点都为展开状态
            if (node.isRoot() || node.isParentExpand())
            {
                // Icons are refreshed only for the nodes that are kept, and the input order is
                // preserved.
                setNodeIcon(node);
                result.add(node);
            }
        }
        return result;
    }

    /**
     * 将我们的数据转化为树的节点
     *
     */
    private static List<Node> convetData2Node(List<Node> source)
    {
        // Compares each pair once and links it in whichever direction the ids match, so a parent
        // may come before or after its children in source. The nodes are changed in place, and the
        // same list is returned.
        for (int i = 0; i < source.size(); i++)
        {
            Node node = source.get(i);

            for (int j = i + 1; j < source.size(); j++)
            {
                Node n = source.get(j);
                // A String parent id is compared with equals directly; for other id types, the id
                // being compared is checked for null first.
                if (n.getpId() instanceof String)
                {
                    if (n.getpId().equals(node.getId()))
                    {
                        node.getChildren().add(n);
                        n.setParent(node);
                    }
                    else if (n.getId().equals(node.getpId()))
                    {
                        n.getChildren().add(node);
                        node.setParent(n);
                    }
                }
                else
                {
                    if (n.getpId() != null && n.getpId().equals(node.getId()))
                    {
                        node.getChildren().add(n);
                        n.setParent(node);
                    }
                    else if (n.getId() != null && n.getId().equals(node.getpId()))
                    {
                        n.getChildren().add(node);
                        node.setParent(n);
                    }
                }
            }
        }

        return source;
    }

    /**
     * 获得所有的根结点
     *
     */
    private static List<Node> getRootNodes(List<Node> source)
    {
        List<Node> result = new ArrayList<Node>();
        for (Node n : source)
        {
            if (n.isRoot())
            {
                result.add(n);
            }
        }
        return result;
    }

    /**
     * 把一个节点上的所有的内容都挂上去
     */
    private static <T, B> void addNode(List<Node> nodes, Node<T, B> node, int defaultExpandLevel, int currentLevel)
    {

        // Adding the node before its children gives pre-order; each child recurses with
        // currentLevel plus one.
        nodes.add(node);
        // Only nodes flagged isNewAdd are expanded here; other nodes keep their current expand
        // state.
        if (node.isNewAdd&&defaultExpandLevel >= currentLevel)
        {
            node.setExpand(true);
        }
        if (node.isLeaf())
            return;
        for (int i = 0; i < node.getChildren().size(); i++)
        {
            addNode(nodes, (Node<T, B>) node.getChildren().get(i), defaultExpandLevel,
                    currentLevel + 1);
        }

    }

    /**
     * Expanded parents get connection_jian and collapsed parents get connection_jia. Leaves get
     * -1, which SimpleTreeAdapter reads as a signal to hide the button.
     */
    private static void setNodeIcon(Node n)
    {
        if (n.getChildren().size() > 0 && n.isExpand())
        {
            n.setIcon(R.drawable.connection_jian);
        }
        else if (n.getChildren().size() > 0 && !n.isExpand())
        {
            n.setIcon(R.drawable.connection_jia);
        }
        else
            n.setIcon(-1);
    }

    /**
     * Returns a new list that keeps the first copy of each element by equals and hashCode, in the
     * original order: [a, b, a, c] becomes [a, b, c].
     */
    public static List deleteRepeat(List list) {
        ArrayList result = new ArrayList();
        HashSet s = new HashSet();
        for (Object o : list) {
            if (s.add(o)) {
                result.add(o);
            }
        }
        return result;
    }


}
