/*
 * Turns ASM tree nodes into Java source text that would rebuild them, and logs that text through a
 * named log4j logger. transformMethodToList walks a method's instruction list twice: first to give
 * each distinct jump target label an index, then to emit one constructor expression per node, so
 * jumps and their targets share a jumpN variable. transformInstructionToString formats a single
 * node by the same rules but, having no label table, writes jumps against a placeholder label.
 * Opcode numbers become constant names by reflecting over the Opcodes interface. Node types
 * without a branch of their own fall back to the node's toString.
 */
package brain.gravityexpansion.helper.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.FrameNode;
import org.objectweb.asm.tree.IincInsnNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.IntInsnNode;
import org.objectweb.asm.tree.InvokeDynamicInsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.LineNumberNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

@SuppressWarnings({"unused", "unchecked"})
public class ASMPrinter {
    // Named logger that all the print methods write to at info level.
    public static final Logger logger = LogManager.getLogger("ASMPrinter");

    public static void printField(FieldNode field) {
        logger.info(transformFieldToString(field));
    }

    // Emits a FieldNode constructor call; a null signature appears as a bare null, a present one
    // quoted, and the value is concatenated as is.
    public static String transformFieldToString(FieldNode field) {
        return "new FieldNode("
                + field.access
                + ", \""
                + field.name
                + "\", \""
                + field.desc
                + "\", "
                + (field.signature == null
                ? null
                : "\"" + field.signature + "\"")
                + ", "
                + field.value
                + ");";
    }

    // Logs a header with the access flags as a number, name plus descriptor and signature, then
    // the method's formatted lines joined by newlines.
    public static void printMethod(MethodNode method) {
        logger.info("Print assembler access - "
                + method.access
                + ",'"
                + method.name + method.desc
                + "' Signature - '"
                + method.signature
                + "':\n"
                + String.join("\n", transformMethodToList(method)));
    }

    public static List<String> transformMethodToList(MethodNode method) {
        // Only JumpInsnNode targets are collected here; labels reached by other node kinds get no
        // jump index and print as new LabelNode.
        List<LabelNode> jumps = new ArrayList<>();
        for (int i = 0; i < method.instructions.size(); i++) {
            AbstractInsnNode node = method.instructions.get(i);
            // A label targeted by several jumps is stored once, so its index is that of its first
            // jump in instruction order.
            if (node instanceof JumpInsnNode)
                if (!jumps.contains(((JumpInsnNode) node).label))
                    jumps.add(((JumpInsnNode) node).label);

        }
        List<String> lists = new ArrayList<>();
        // Declarations come first so the later jump and label lines can refer to jump0, jump1 and
        // so on.
        for (int i = 0; i < jumps.size(); i++)
            lists.add("LabelNode jump" + i + " = new LabelNode();");
        for (int i = 0; i < method.instructions.size(); i++) {
            AbstractInsnNode node = method.instructions.get(i);
            // Each branch emits one constructor expression ending in a comma, ready to sit in an
            // array or argument list.
            if (node instanceof InsnNode) {
                InsnNode par = (InsnNode) node;
                lists.add("new InsnNode(" + getOpcodesName(par.getOpcode()) + "),");
            } else if (node instanceof VarInsnNode) {
                VarInsnNode par = (VarInsnNode) node;
                lists.add("new VarInsnNode(" + getOpcodesName(par.getOpcode()) + ", " + par.var + "),");
            } else if (node instanceof MethodInsnNode) {
                MethodInsnNode par = (MethodInsnNode) node;
                lists.add("new MethodInsnNode("
                        + getOpcodesName(par.getOpcode())
                        + ", \""
                        + par.owner
                        + "\", \""
                        + par.name
                        + "\", \""
                        + par.desc
                        + "\", "
                        + par.itf
                        + "),");
            } else if (node instanceof TypeInsnNode) {
                TypeInsnNode par = (TypeInsnNode) node;
                lists.add("new TypeInsnNode(" + getOpcodesName(par.getOpcode()) + ", \"" + par.desc + "\"),");
            } else if (node instanceof FieldInsnNode) {
                FieldInsnNode par = (FieldInsnNode) node;
                lists.add("new FieldInsnNode("
                        + getOpcodesName(par.getOpcode())
                        + ", \""
                        + par.owner
                        + "\", \""
                        + par.name
                        + "\", \""
                        + par.desc
                        + "\"),");
            } else if (node instanceof IincInsnNode) {
                IincInsnNode par = (IincInsnNode) node;
                lists.add("new IincInsnNode(" + par.var + ", " + par.incr + "),");
            } else if (node instanceof IntInsnNode) {
                IntInsnNode par = (IntInsnNode) node;
                lists.add("new IntInsnNode(" + getOpcodesName(par.getOpcode()) + ", " + par.operand + "),");
            } else if (node instanceof LdcInsnNode) {
                LdcInsnNode par = (LdcInsnNode) node;
                lists.add("new LdcInsnNode(" + getLdcConstant(par.cst) + "),");
            } else if (node instanceof JumpInsnNode) {
                JumpInsnNode par = (JumpInsnNode) node;
                lists.add("new JumpInsnNode("
                        + getOpcodesName(par.getOpcode())
                        + ", jump"
                        + jumps.indexOf(par.label)
                        + "), // "
                        + par.label);
            } else if (node instanceof LabelNode) {
                // A label that is a jump target prints as its variable so the jump and the target
                // share one object; others become fresh labels with their toString as a comment.
                if (jumps.contains(node))
                    lists.add("jump" + jumps.indexOf(node) + ",");
                else
                    lists.add("new LabelNode(), // " + node);
            } else if (node instanceof LineNumberNode) {
                LineNumberNode par = (LineNumberNode) node;
                // Line numbers are emitted commented out because they would need the preceding
                // label; the previous node's text follows as a hint.
                lists.add("// new LineNumberNode(" + par.line + ", null), // " + node.getPrevious());
            } else if (node instanceof FrameNode) {
                FrameNode par = (FrameNode) node;
                int countLocal = par.local == null ? 0 : par.local.size();
                List<Object> empty = new ArrayList<>();
                empty.add("null");
                List<Object> objs = par.local == null ? empty : par.local;
                StringBuilder objLocal = new StringBuilder("null");
                // A null list, an empty list, a null first entry or a single "null" string all
                // leave the text as null; otherwise entries go through getFrameNodeObject, e.g. a
                // String type name and the Integer 1 give new Object[] {"java/lang/String", 1}.
                if (objs.size() > 0 && objs.get(0) != null) {
                    objLocal = new StringBuilder(objs.size() == 1 && objs.get(0).equals("null") ? "null" : "new Object[] {" + getFrameNodeObject(objs.get(0)));
                    for (int k = 1; k < objs.size(); k++) objLocal.append(", ").append(getFrameNodeObject(objs.get(k)));
                    // The closing brace is added only when an array was opened.
                    if (!objLocal.toString().equals("null")) objLocal.append("}");
                }
                int countStack = par.stack == null ? 0 : par.stack.size();
                empty = new ArrayList<>();
                empty.add("null");
                // Same handling as the locals, applied to the operand stack entries.
                objs = par.stack == null ? empty : par.stack;
                StringBuilder objStack = new StringBuilder("null");
                if (objs.size() > 0 && objs.get(0) != null) {
                    objStack = new StringBuilder(objs.size() == 1 && objs.get(0).equals("null") ? "null" : "new Object[] {" + getFrameNodeObject(objs.get(0)));
                    for (int k = 1; k < objs.size(); k++) objStack.append(", ").append(getFrameNodeObject(objs.get(k)));
                    if (!objStack.toString().equals("null")) objStack.append("}");
                }

                // Starts from the numeric frame type, so a value outside the six named cases
                // prints as its number.
                String type = String.valueOf(par.type);
                switch (par.type) {
                    case Opcodes.F_NEW:
                        type = "F_NEW";
                        break;
                    case Opcodes.F_FULL:
                        type = "F_FULL";
                        break;
                    case Opcodes.F_APPEND:
                        type = "F_APPEND";
                        break;
                    case Opcodes.F_CHOP:
                        type = "F_CHOP";
                        break;
                    case Opcodes.F_SAME:
                        type = "F_SAME";
                        break;
                    case Opcodes.F_SAME1:
                        type = "F_SAME1";
                        break;
                }

                lists.add("new FrameNode("
                        + type
                        + ", "
                        + countLocal
                        + ", "
                        + objLocal
                        + ", "
                        + countStack
                        + ", "
                        + objStack
                        + "),");
            } else if (node instanceof InvokeDynamicInsnNode) {
                InvokeDynamicInsnNode invokeNode = (InvokeDynamicInsnNode) node;
                StringBuilder objects = new StringBuilder();
                // Each bootstrap argument is written as a quoted string of its toString, whatever
                // its real type.
                for (Object o : invokeNode.bsmArgs) objects.append(", \"").append(o).append("\"");
                lists.add("new InvokeDynamicInsnNode(\""
                        + invokeNode.name
                        + "\", \""
                        + invokeNode.desc
                        + "\", new Handle("
                        + getOpcodesName(invokeNode.bsm.getTag(), "H_.*")
                        + ", \""
                        + invokeNode.bsm.getOwner()
                        + "\", \""
                        + invokeNode.bsm.getName()
                        + "\", \""
                        + invokeNode.bsm.getDesc()
                        + "\")"
                        + objects
                        + "),");
            } else {
                // Fallback for node types with no branch above, such as switch instructions, which
                // print their default toString.
                lists.add(node.toString());
            }
        }
        return lists;
    }

    public static void printInstruction(AbstractInsnNode node) {
        logger.info(transformInstructionToString(node));
    }

    // Formats one node on its own by the same rules as transformMethodToList, without the
    // collected label table.
    public static String transformInstructionToString(AbstractInsnNode node) {
        if (node instanceof InsnNode) {
            InsnNode par = (InsnNode) node;
            return "new InsnNode(" + getOpcodesName(par.getOpcode()) + "),";
        } else if (node instanceof VarInsnNode) {
            VarInsnNode par = (VarInsnNode) node;
            return "new VarInsnNode(" + getOpcodesName(par.getOpcode()) + ", " + par.var + "),";
        } else if (node instanceof MethodInsnNode) {
            MethodInsnNode par = (MethodInsnNode) node;
            return "new MethodInsnNode("
                    + getOpcodesName(par.getOpcode())
                    + ", \""
                    + par.owner
                    + "\", \""
                    + par.name
                    + "\", \""
                    + par.desc
                    + "\", "
                    + par.itf
                    + "),";
        } else if (node instanceof TypeInsnNode) {
            TypeInsnNode par = (TypeInsnNode) node;
            return "new TypeInsnNode(" + getOpcodesName(par.getOpcode()) + ", \"" + par.desc + "\"),";
        } else if (node instanceof FieldInsnNode) {
            FieldInsnNode par = (FieldInsnNode) node;
            return "new FieldInsnNode("
                    + getOpcodesName(par.getOpcode())
                    + ", \""
                    + par.owner
                    + "\", \""
                    + par.name
                    + "\", \""
                    + par.desc
                    + "\"),";
        } else if (node instanceof IincInsnNode) {
            IincInsnNode par = (IincInsnNode) node;
            return "new IincInsnNode(" + par.var + ", " + par.incr + "),";
        } else if (node instanceof IntInsnNode) {
            IntInsnNode par = (IntInsnNode) node;
            return "new IntInsnNode(" + getOpcodesName(par.getOpcode()) + ", " + par.operand + "),";
        } else if (node instanceof LdcInsnNode) {
            LdcInsnNode par = (LdcInsnNode) node;
            return "new LdcInsnNode(" + getLdcConstant(par.cst) + "),";
        } else if (node instanceof JumpInsnNode) {
            JumpInsnNode par = (JumpInsnNode) node;
            // There is no label table here, so every jump refers to a variable named label, with
            // the real label's toString as a comment.
            return "new JumpInsnNode(" + getOpcodesName(par.getOpcode()) + ", label); // " + par.label;
        } else if (node instanceof LabelNode) {
            // Without jump indexing, every label is emitted as a fresh LabelNode.
            return "new LabelNode(), // " + node;
        } else if (node instanceof LineNumberNode) {
            LineNumberNode par = (LineNumberNode) node;
            return "// new LineNumberNode(" + par.line + ", null), // " + node.getPrevious();
        } else if (node instanceof FrameNode) {
            FrameNode par = (FrameNode) node;
            int countLocal = par.local == null ? 0 : par.local.size();
            List<Object> empty = new ArrayList<>();
            empty.add("null");
            List<Object> objs = par.local == null ? empty : par.local;
            StringBuilder objLocal = new StringBuilder("null");
            if (objs.size() > 0 && objs.get(0) != null) {
                objLocal =
                        new StringBuilder(
                                objs.size() == 1 && objs.get(0).equals("null") ? "null" : "new Object[] {" + getFrameNodeObject(objs.get(0)));
                for (int k = 1; k < objs.size(); k++) objLocal.append(", ").append(getFrameNodeObject(objs.get(k)));
                if (!objLocal.toString().equals("null")) objLocal.append("}");
            }
            int countStack = par.stack == null ? 0 : par.stack.size();
            empty = new ArrayList<>();
            empty.add("null");
            objs = par.stack == null ? empty : par.stack;
            StringBuilder objStack = new StringBuilder("null");
            if (objs.size() > 0 && objs.get(0) != null) {
                objStack =
                        new StringBuilder(
                                objs.size() == 1 && objs.get(0).equals("null") ? "null" : "new Object[] {" + getFrameNodeObject(objs.get(0)));
                for (int k = 1; k < objs.size(); k++) objStack.append(", ").append(getFrameNodeObject(objs.get(k)));
                if (!objStack.toString().equals("null")) objStack.append("}");
            }

            // Frame kinds outside the six named cases keep their numeric form.
            String type = String.valueOf(par.type);
            switch (par.type) {
                case Opcodes.F_NEW:
                    type = "F_NEW";
                    break;
                case Opcodes.F_FULL:
                    type = "F_FULL";
                    break;
                case Opcodes.F_APPEND:
                    type = "F_APPEND";
                    break;
                case Opcodes.F_CHOP:
                    type = "F_CHOP";
                    break;
                case Opcodes.F_SAME:
                    type = "F_SAME";
                    break;
                case Opcodes.F_SAME1:
                    type = "F_SAME1";
                    break;
            }

            return "new FrameNode("
                    + type
                    + ", "
                    + countLocal
                    + ", "
                    + objLocal
                    + ", "
                    + countStack
                    + ", "
                    + objStack
                    + "),";
        } else if (node instanceof InvokeDynamicInsnNode) {
            InvokeDynamicInsnNode invokeNode = (InvokeDynamicInsnNode) node;
            StringBuilder objects = new StringBuilder();
            // Bootstrap arguments are quoted by their toString, as in transformMethodToList.
            for (Object o : invokeNode.bsmArgs) objects.append(", \"").append(o).append("\"");
            return "new InvokeDynamicInsnNode(\""
                    + invokeNode.name
                    + "\", \""
                    + invokeNode.desc
                    + "\", new Handle("
                    + getOpcodesName(invokeNode.bsm.getTag(), "H_.*")
                    + ", \""
                    + invokeNode.bsm.getOwner()
                    + "\", \""
                    + invokeNode.bsm.getName()
                    + "\", \""
                    + invokeNode.bsm.getDesc()
                    + "\")"
                    + objects
                    + "),";
        } else {
            return node.toString();
        }
    }

    // The opcode's name: versions, access flags, array types, handle tags and frame types share its values
    public static String getOpcodesName(int value) {
        // The negative lookahead excludes the families that share values with real opcodes; e.g. 1
        // resolves to ACONST_NULL rather than ACC_PUBLIC, H_GETFIELD, F_APPEND or INTEGER.
        return getOpcodesName(value, "(?!(ACC|T|H|F|SOURCE)_|V|ASM|TOP$|INTEGER$|FLOAT$|DOUBLE$|LONG$|NULL$|UNINITIALIZED_THIS$).*");
    }

    @SuppressWarnings("all")
    private static String getOpcodesName(int value, String namePattern) {
        // Public fields are scanned in the order reflection returns them, and the first one whose
        // value and name both match wins; an empty string means no match.
        for (Field field : Opcodes.class.getFields()) {
            try {
                String name = field.getName();
                // Opcodes fields are static, so the argument to get is ignored; the value is
                // unboxed as an Integer for the comparison.
                Object obj = field.get(Opcodes.class);
                if (((Integer) obj).intValue() != value || !name.matches(namePattern)) continue;
                return name;
            } catch (IllegalArgumentException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    // A Java expression of the constant: strings quoted and escaped, longs, floats and doubles with their suffix, types by descriptor
    private static String getLdcConstant(Object cst) {
        // The escaping keeps quotes, backslashes and control characters valid inside the emitted
        // Java literal.
        if (cst instanceof String) return "\"" + StringEscapeUtils.escapeJava((String) cst) + "\"";
        // E.g. a Long 5 becomes 5L and a Float 2.5 becomes 2.5F; Integers and other values fall
        // through to String.valueOf.
        if (cst instanceof Long) return cst + "L";
        if (cst instanceof Float) return cst + "F";
        if (cst instanceof Double) return cst + "D";
        if (cst instanceof Type) return "Type.getType(\"" + ((Type) cst).getDescriptor() + "\")";
        return String.valueOf(cst);
    }

    @SuppressWarnings("all")
    private static String getFrameNodeObject(Object o) {
        if (o != null) {
            Class clazz = o.getClass();
            if (clazz == int.class || clazz == byte.class || clazz == short.class || clazz == long.class || clazz == float.class
                    || clazz == double.class)
                return String.valueOf(o);
            else if (o instanceof Number) return String.valueOf(o);
            return "\"" + o + "\"";
        }
        // A null entry is quoted as well, giving the text "null" in quotes.
        return "\"" + o + "\"";
    }

}
