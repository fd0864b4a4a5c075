package brain.gravityexpansion.helper.utils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.launchwrapper.Launch;
import net.minecraftforge.fml.common.asm.transformers.deobf.FMLDeobfuscatingRemapper;
import net.minecraftforge.fml.relauncher.CoreModManager;
import net.minecraftforge.fml.relauncher.FMLInjectionData;
import net.minecraftforge.fml.relauncher.ReflectionHelper;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.IincInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LocalVariableNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Static helpers for reading and rewriting classes with the ASM tree API, plus launch-environment
 * lookups.
 */
@SuppressWarnings({"unchecked", "WeakerAccess"})
public class ASMUtils {
    // Tri-state cache: 0 means unknown, 1 means dev and -1 means not dev. If both lookups fail it
    // stays 0, so every later call tries again and reports false.
    private static byte devEnvironmentCache;

    /**
     * Method to easy detect is dev runtime
     * (reads FML's deobfuscated environment flag)
     *
     * @return - {@code true} if dev runtime
     */
    public static boolean isDevEnvironment() {
        if (devEnvironmentCache == 0) {
            try {
                // The flag field on CoreModManager is read by reflection first. The launch
                // blackboard entry is only consulted if that throws.
                Field f = CoreModManager.class.getDeclaredField("deobfuscatedEnvironment");
                f.setAccessible(true);
                devEnvironmentCache = (byte) ((boolean) f.get(null) ? 1 : -1);
            } catch (Throwable t) {
                try {
                    devEnvironmentCache = (byte) ((boolean) Launch.blackboard.get("fml.deobfuscatedEnvironment") ? 1 : -1);
                } catch (Throwable t1) {
                    System.err.println("Cant check runtime environment! Set 'isDevEnvironment' to 'false'");
                }
            }
        }

        return devEnvironmentCache == 1;
    }

    /**
     * Helper method for detect running Minecraft client
     *
     * @return - true for client, false for server
     */
    public static boolean isMinecraftClient() {
        // A launch argument list without --assetsDir yields false.
        return ((List<String>) Launch.blackboard.get("ArgumentList")).contains("--assetsDir");
    }

    /**
     * Utility method for get minecraft data dir ( {@code .minecraft} , etc)
     *
     * @return - dir
     */
    public static File getMinecraftDirectory() {
        // A null entry raises an exception, so callers never receive a null directory.
        File minecraftDir = (File) FMLInjectionData.data()[6];
        if (minecraftDir == null) {
            throw new RuntimeException("Minecraft dir early access");
        }

        return minecraftDir;
    }

    /**
     * Pure magic method. Get enum value.
     * Accepts either an FML enum holder or a {@code String[]} of descriptor and constant name
     *
     * @param valueRaw - value of annotation
     * @param enumType - enum class
     * @param <T>      - compile-type enum instance
     * @return - enum constant
     */
    @Nonnull
    public static <T extends Enum<T>> T getEnumValue(@Nullable Object valueRaw, @Nonnull Class<T> enumType) {
        // Walks up to the direct subclass of Enum. A constant with its own body has an anonymous
        // subclass as its class, and Enum.valueOf needs the declaring enum type. Reaching a null
        // superclass means the type never extends Enum.
        Class rawType = enumType;
        Class<?> zuper = rawType.getSuperclass();
        while (zuper != Enum.class) {
            rawType = zuper;
            zuper = rawType.getSuperclass();
            if (zuper == null) {
                throw new IllegalArgumentException(enumType + " is not enum");
            }
        }

        if (valueRaw == null) {
            throw new IllegalArgumentException("Value not present!");
        }
        Class<?> vc = valueRaw.getClass();
        // The holder is matched by class name, and its private "value" field holds the constant
        // name. An unknown name makes Enum.valueOf throw IllegalArgumentException.
        if (vc.getName().equals("net.minecraftforge.fml.common.discovery.asm.ModAnnotation$EnumHolder")) {
            String name = (String) ReflectionHelper.getPrivateValue((Class) vc, valueRaw, "value");
            return (T) Enum.valueOf(rawType, name);
        } else if (valueRaw instanceof String[]) {
            // The array form is {descriptor, constant name}. Only index 1 is used, and the
            // descriptor is not checked against enumType.
            if (((String[]) valueRaw).length != 2) {
                throw new IllegalArgumentException("Value is not enum: " + valueRaw);
            } else {
                return (T) Enum.valueOf(rawType, ((String[]) valueRaw)[1]);
            }
        } else {
            throw new IllegalArgumentException("Value is not enum: " + valueRaw);
        }
    }

    /**
     * Pure magic method. Get enum value. Short-hand version
     *
     * @param valueRaw     - value of annotation
     * @param defaultValue - default value if value is empty
     * @param <T>          - compile-type enum instance
     * @return - enum constant
     */
    @Nonnull
    public static <T extends Enum<T>> T getEnumValue(@Nullable Object valueRaw, @Nonnull T defaultValue) {
        // A null value falls back to the default. If the default's class is a constant-body
        // subclass, the superclass walk in the main overload resolves it.
        return valueRaw == null ? defaultValue : getEnumValue(valueRaw, (Class<T>) defaultValue.getClass());
    }

    /**
     * Helper method to magic-converting obfuscated class descriptors to mapped descriptors
     * Works with arrays and recursively with method descriptors and returns pure {@code descriptor} for other entry types
     *
     * @param desc - ASM descriptor
     * @return - same descriptor with mapped classes
     */
    @Nonnull
    public static Type mapDescriptor(Type desc) {
        // Example: for a two-dimensional array of an object type, the two '[' are kept and only
        // the element class name goes through the remapper.
        switch (desc.getSort()) {
            case Type.ARRAY:
                StringBuilder arrayBuilder = new StringBuilder();
                int d = desc.getDimensions();

                for (int i = 0; i < d; i++) {
                    arrayBuilder.append('[');
                }

                return Type.getType(arrayBuilder.toString() + mapDescriptor(desc.getElementType()).getDescriptor());

            case Type.OBJECT:
                // getClassName gives the dotted form, so the mapped name is turned back to slashes
                // before it is wrapped as L...;.
                return Type.getType('L' + FMLDeobfuscatingRemapper.INSTANCE.map(desc.getClassName()).replace('.', '/') + ';');

            case Type.METHOD:
                // Method types are rebuilt from the mapped return and argument types. Primitives
                // and void fall to the default and come back unchanged.
                return Type.getMethodType(mapDescriptor(desc.getReturnType()), Arrays.stream(desc.getArgumentTypes()).map(ASMUtils::mapDescriptor).toArray(Type[]::new));
            default:
                return desc;
        }
    }

    /**
     * Pure lambda method to collect some node instructions
     *
     * @param startNode - first node for start collecting
     * @param count     - nodes count
     * @param next      - if {@code true} - next nodes in, else - previous
     * @return - nodes list
     */
    public static ArrayList<AbstractInsnNode> collectInstructions(AbstractInsnNode startNode, int count, boolean next) {
        // Returns fewer than count nodes when the list ends first. A count of 0 or less gives an
        // empty list.
        ArrayList<AbstractInsnNode> result = new ArrayList<>();
        AbstractInsnNode node = startNode;
        for (int i = 0; i < count; i++) {
            if (node == null) {
                return result;
            }
            result.add(node);
            node = next ? node.getNext() : node.getPrevious();
        }
        return result;
    }

    /**
     * Method for quick create insnList
     *
     * @param instructions - instructions list
     * @return - merged list
     */
    public static InsnList createList(AbstractInsnNode... instructions) {
        InsnList list = new InsnList();
        for (AbstractInsnNode node : instructions) {
            list.add(node);
        }

        return list;
    }

    /**
     * Helper method for find class method with name+descriptor
     *
     * @param clazz - target class
     * @param name  - method name
     * @param desc  - method descriptor
     * @return - method node
     */
    public static Optional<MethodNode> findMethod(ClassNode clazz, String name, String desc) {
        // Returns the first method in class order whose name and descriptor both match exactly.
        for (MethodNode method : clazz.methods) {
            if (method.name.equals(name) && method.desc.equals(desc)) {
                return Optional.of(method);
            }
        }

        return Optional.empty();
    }

    /**
     * Helper implementation for find class methods with available names and get first. Otherwise returns empty
     *
     * @param clazz - target class
     * @param names - allowed names
     * @return - method node
     */
    public static Optional<MethodNode> findMethodFromNames(ClassNode clazz, String... names) {
        // The descriptor is ignored, and the first method in class order wins, not the first name
        // in the arguments. Of several overloads, only the first declared is found.
        List<String> list = Arrays.asList(names);
        for (MethodNode method : clazz.methods) {
            if (list.contains(method.name)) {
                return Optional.of(method);
            }
        }

        return Optional.empty();
    }

    /**
     * Shortcut helper method to compare instructions
     *
     * @param instruction - instruction for test
     * @param clazz       - instruction class
     * @param condition   - instruction predicate
     * @param <I>         - compile-type class
     * @return - {@code true} if instruction correct
     */
    public static <I extends AbstractInsnNode> boolean matchesInstruction(AbstractInsnNode instruction, Class<I> clazz, Predicate<I> condition) {
        // The predicate only sees instructions of the given class, so it can rely on the cast.
        return clazz.isInstance(instruction) && condition.test(clazz.cast(instruction));
    }

    public static void removeMethodInvoke(MethodNode method, MethodInsnNode invoke) {
        // Only INVOKESTATIC is treated as having no receiver. Every other invoke opcode pops one.
        removeMethodInvoke(method.instructions, invoke, invoke.getOpcode() == Opcodes.INVOKESTATIC);
    }

    /**
     * Shortcut method to remove method invoke and fill stack
     *
     * @param instructions - method instructions
     * @param invoke       - method call instruction
     * @param isStatic     - static method
     */
    public static void removeMethodInvoke(InsnList instructions, MethodInsnNode invoke, boolean isStatic) {
        // Nothing happens if the invoke is not in this list.
        if (instructions.contains(invoke)) {
            InsnList popList = new InsnList();

            Type[] arguments = Type.getArgumentTypes(invoke.desc);
            int count = 0;
            // Pops go from the last argument down, then the receiver. Example: an instance call
            // with (IJ) gives POP2 for J, POP for I, then POP for the receiver.
            while (count < arguments.length + (isStatic ? 0 : 1)) {
                // the last argument is on top; a long or double takes two slots
                popList.add(new InsnNode(count < arguments.length && arguments[arguments.length - 1 - count].getSize() == 2 ? Opcodes.POP2 : Opcodes.POP));
                count++;
            }

            // The pops are inserted right after the call and the call is then removed, so they
            // take its place. Nothing is pushed in place of a return value.
            instructions.insert(invoke, popList);
            instructions.remove(invoke);
        }
    }

    /**
     * Utility method to find instructions in method
     *
     * @param method    - method for find
     * @param clazz     - instruction type
     * @param condition - instruction filter
     * @param <I>       - compile-type instruction classd
     * @return - instruction list
     */
    public static <I extends AbstractInsnNode> List<I> findInstructions(MethodNode method, Class<I> clazz, Predicate<I> condition) {
        // The result keeps the order in which instructions appear in the method.
        List<I> result = new ArrayList<>();

        ListIterator<AbstractInsnNode> iterator = method.instructions.iterator();


        while (iterator.hasNext()) {
            AbstractInsnNode instruction = iterator.next();

            if (matchesInstruction(instruction, clazz, condition)) {
                result.add(clazz.cast(instruction));
            }
        }

        return result;
    }

    /**
     * Helper method to get previous instruction by {@code n}
     *
     * @param current       - target node
     * @param previousCount - number of previous instructions
     * @return - instruction node
     */
    public static Optional<AbstractInsnNode> getPrevious(AbstractInsnNode current, int previousCount) {
        // A count of 0 returns current itself. Stepping past the first node gives empty.
        AbstractInsnNode node = current;

        for (int index = 0; index < previousCount; index++) {
            if (node == null) {
                return Optional.empty();
            }
            node = node.getPrevious();
        }
        return Optional.ofNullable(node);
    }

    /**
     * Helper method to get next instruction by {@code n}
     *
     * @param current   - target node
     * @param nextCount - number of next instructions
     * @return - instruction node
     */
    public static Optional<AbstractInsnNode> getNext(AbstractInsnNode current, int nextCount) {
        // A count of 0 returns current itself. Stepping past the last node gives empty.
        AbstractInsnNode node = current;
        for (int index = 0; index < nextCount; index++) {
            if (node == null) {
                return Optional.empty();
            }
            node = node.getNext();
        }
        return Optional.ofNullable(node);
    }

    /**
     * Shortcut method to add instructions before each throw of method
     *
     * @param method         - target method
     * @param injectProvider - {@code injection} code with local holding the thrown value
     */
    public static void injectBeforeThrows(MethodNode method, Function<LocalVariableNode, InsnList> injectProvider) {
        injectBeforeThrows(method, injectProvider, false);
    }

    /**
     * Shortcut method to add instructions before each throw of method
     *
     * @param method         - target method
     * @param injectProvider - {@code injection} code with local holding the thrown value
     * @param removeThrow    - remove real throw
     */
    public static void injectBeforeThrows(MethodNode method, Function<LocalVariableNode, InsnList> injectProvider, boolean removeThrow) {
        // Code is inserted before the node the iterator just returned, so it is never visited
        // again and ATHROWs inside the injected code are not injected into.
        InsnList instructions = method.instructions;
        ListIterator<AbstractInsnNode> iterator = instructions.iterator();

        while (iterator.hasNext()) {
            AbstractInsnNode next = iterator.next();

            if (next.getOpcode() == Opcodes.ATHROW) {
                // Each throw site gets its own new local.
                LocalVar var = createLocalField(method, Type.getType(Throwable.class));
                InsnList list = new InsnList();

                // The store pops the thrown value into the local, where the injected code can read
                // it.
                list.add(var.store());
                list.add(injectProvider.apply(var));

                if (!removeThrow) {
                    // Reloading puts the value back on the stack for the original ATHROW.
                    list.add(var.load());
                    instructions.insertBefore(next, list);
                } else {
                    // Here the value stays only in the local and the throw is removed, so
                    // execution continues past this point unless the injected code leaves the
                    // method.
                    instructions.insertBefore(next, list);
                    instructions.remove(next);
                }
            }
        }
    }

    /**
     * Helper method for easy inject event method to end of method (code works with some return opcodes)
     *
     * @param method         - target method
     * @param injectProvider - {@code injection} code with store value local index (if {@link LocalVariableNode} {@code == null}, means void method)
     */
    public static void injectBeforeReturns(MethodNode method, Function<LocalVariableNode, InsnList> injectProvider) {
        // A void RETURN calls the provider with null. Each value-returning site gets its own
        // local.
        InsnList instructions = method.instructions;
        ListIterator<AbstractInsnNode> iterator = instructions.iterator();
        Type returnType = Type.getReturnType(method.desc);

        while (iterator.hasNext()) {
            AbstractInsnNode next = iterator.next();
            int code = next.getOpcode();
            if (code == Opcodes.RETURN) {
                instructions.insertBefore(next, injectProvider.apply(null));
            } else if (code == Opcodes.ARETURN || code == Opcodes.DRETURN || code == Opcodes.FRETURN || code == Opcodes.LRETURN || code == Opcodes.IRETURN) {
                // The returned value is stored, the injected code runs, then the value is reloaded
                // for the original return. The opcodes come from the method's return type, not
                // from the return instruction.
                LocalVariableNode var = createLocalField(method, returnType);
                InsnList list = new InsnList();
                list.add(new VarInsnNode(getStoreOpcode(returnType), var.index));
                list.add(injectProvider.apply(var));
                list.add(new VarInsnNode(getLoadOpcode(returnType), var.index));
                instructions.insertBefore(next, list);
            }
        }
    }

    /**
     * Method for easy creating new method local field
     *
     * @param method     - target method
     * @param descriptor - variable type
     * @return - local var obj
     */
    public static LocalVar createLocalField(MethodNode method, Type descriptor) {
        // The index is the largest of four estimates, so the new slot overlaps no argument,
        // declared local, or slot used by instructions. Example: instance method (IJ)V with no
        // locals and no var instructions gives max(4, 0, 1, 1) = 4.
        LabelNode start = new LabelNode();
        LabelNode end = new LabelNode();

        int id = Math.max(argumentSlots(method), Math.max(lastLocalSlot(method), Math.max(maxVarSlot(method), countLocalSlots(method))));
        LocalVar var = new LocalVar(start, end, "$", descriptor.getDescriptor(), id);
        method.localVariables.add(var);

        return var;
    }

    // Counts one slot for this in non-static methods, plus the arguments; long and double take 2
    // slots each.
    private static int argumentSlots(MethodNode method) {
        int id = Modifier.isStatic(method.access) ? 0 : 1;

        for (Type t : Type.getArgumentTypes(method.desc)) {
            id += t.getSize();
        }

        return id;
    }

    // Highest declared index plus its width: J or D at index 5 gives 7, anything else at 5 gives
    // 6. No table gives 0.
    private static int lastLocalSlot(MethodNode method) {
        if (method.localVariables == null || method.localVariables.isEmpty()) {
            return 0;
        }

        LocalVariableNode l = method.localVariables.get(0);
        for (LocalVariableNode local : method.localVariables) {
            if (l.index < local.index) {
                l = local;
            }
        }

        return l.index + (!"D".equals(l.desc) && !"J".equals(l.desc) ? 1 : 2);
    }

    // Highest index used by a load, store or IINC, plus its width. Loads and stores take their
    // width from the opcode. IINC looks it up in the local table and defaults to int. With no such
    // instructions the result is 1.
    private static int maxVarSlot(MethodNode method) {
        ListIterator<AbstractInsnNode> it = method.instructions.iterator();
        int max = 0;
        boolean doubleSlot = false;

        while (it.hasNext()) {
            AbstractInsnNode i = it.next();

            if (i.getType() == AbstractInsnNode.VAR_INSN) {
                VarInsnNode v = (VarInsnNode) i;

                if (max < v.var) {
                    max = v.var;
                    doubleSlot = v.getOpcode() == Opcodes.DLOAD || v.getOpcode() == Opcodes.LLOAD || v.getOpcode() == Opcodes.DSTORE || v.getOpcode() == Opcodes.LSTORE;
                }
            } else if (i.getType() == AbstractInsnNode.IINC_INSN) {
                IincInsnNode v = (IincInsnNode) i;

                if (max < v.var) {
                    max = v.var;
                    if (method.localVariables != null) {
                        doubleSlot = Type.getType(method.localVariables.stream().filter(x -> x.index == v.var).findFirst().map(x -> x.desc).orElse("I")).getSize() == 2;
                    } else {
                        doubleSlot = false;
                    }
                }
            }
        }

        return max + (doubleSlot ? 2 : 1);
    }

    // Adds the width of every table entry, even entries sharing one slot in different ranges. The
    // total can therefore exceed the real slot count; it only serves as a lower bound.
    private static int countLocalSlots(MethodNode method) {
        int id = Modifier.isStatic(method.access) ? 0 : 1;

        for (LocalVariableNode local : method.localVariables) {
            id += (!local.desc.equals("J") && !local.desc.equals("D")) ? 1 : 2;
        }

        return id;
    }

    public static GlobalVar createClassField(Type descriptor, ClassNode clazz) {
        return createClassField(descriptor, clazz, null);
    }

    public static GlobalVar createClassField(Type descriptor, ClassNode clazz, Object initialValue) {
        // Default modifiers are public only, not static, so the returned field's load and store
        // use GETFIELD and PUTFIELD and need an instance on the stack.
        return createClassField(descriptor, clazz, Opcodes.ACC_PUBLIC, initialValue);
    }

    // The name is varASM_ plus one more than the highest numeric suffix present. Fields varASM_0
    // and varASM_3 give varASM_4, and no such fields give varASM_0.
    public static GlobalVar createClassField(Type descriptor, ClassNode clazz, int mods, Object initialValue) {
        if (clazz.fields == null) {
            clazz.fields = new ArrayList<>();
        }

        String defaultName = "varASM_";
        int suffix = clazz.fields.stream()
                .filter(field -> field.name.startsWith(defaultName))
                .map(field -> field.name.substring(defaultName.length()))
                .mapToInt(ASMUtils::parseIntOrZero)
                .max()
                .orElse(-1) + 1;

        GlobalVar var = new GlobalVar(mods, clazz.name, defaultName + suffix, descriptor.getDescriptor(), initialValue);
        clazz.fields.add(var);

        return var;
    }

    public static int getReturnOpcode(Type descriptor) {
        return getReturnOpcode(descriptor.getDescriptor());
    }


    // B, S, I, C and Z share the int form. Any other descriptor, object or array, maps to the
    // reference form.
    public static int getReturnOpcode(String descriptor) {
        switch (descriptor) {
            case "V":
                return Opcodes.RETURN;

            case "B":
            case "S":
            case "I":
            case "C":
            case "Z":
                return Opcodes.IRETURN;

            case "J":
                return Opcodes.LRETURN;

            case "F":
                return Opcodes.FRETURN;

            case "D":
                return Opcodes.DRETURN;

            default:
                return Opcodes.ARETURN;
        }
    }

    public static int getStoreOpcode(Type descriptor) {
        return getStoreOpcode(descriptor.getDescriptor());
    }

    // Same grouping as the return opcodes: the int family, J, F, D, and references for everything
    // else.
    public static int getStoreOpcode(String descriptor) {
        switch (descriptor) {
            case "B":
            case "S":
            case "I":
            case "C":
            case "Z":
                return Opcodes.ISTORE;

            case "J":
                return Opcodes.LSTORE;

            case "F":
                return Opcodes.FSTORE;

            case "D":
                return Opcodes.DSTORE;

            default:
                return Opcodes.ASTORE;
        }
    }

    public static int getLoadOpcode(Type descriptor) {
        return getLoadOpcode(descriptor.getDescriptor());
    }

    public static int getLoadOpcode(String descriptor) {
        switch (descriptor) {
            case "B":
            case "S":
            case "I":
            case "C":
            case "Z":
                return Opcodes.ILOAD;

            case "J":
                return Opcodes.LLOAD;

            case "F":
                return Opcodes.FLOAD;

            case "D":
                return Opcodes.DLOAD;

            default:
                return Opcodes.ALOAD;
        }
    }

    // Flags 0 keep debug info and existing frames. COMPUTE_MAXS recomputes only max stack and max
    // locals, so frames read from the input are written back as they stand.
    public static byte[] transform(byte[] basicClass, Consumer<ClassNode> consumer) {
        ClassNode cNode = new ClassNode();
        new ClassReader(basicClass).accept(cNode, 0);

        consumer.accept(cNode);

        ClassWriter cWriter = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        cNode.accept(cWriter);
        return cWriter.toByteArray();
    }

    // Any suffix that fails to parse, including values beyond int range, counts as 0, so varASM_x
    // acts like varASM_0.
    private static int parseIntOrZero(String text) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return 0;
        }
    }

    // Local table entry that builds its own typed store and load instructions. It can only be
    // created inside this class.
    public static class LocalVar extends LocalVariableNode {
        private LocalVar(LabelNode label, String name, String desc, int index) {
            this(label, label, name, desc, index);
        }

        private LocalVar(LabelNode start, LabelNode end, String name, String desc, int index) {
            super(name, desc, null, start, end, index);
        }

        public VarInsnNode store() {
            return new VarInsnNode(getStoreOpcode(desc), index);
        }

        public VarInsnNode load() {
            return new VarInsnNode(getLoadOpcode(desc), index);
        }
    }

    // Field node that keeps its owner class name, so it can build its own field access
    // instructions.
    public static class GlobalVar extends FieldNode {
        private final String owner;

        private GlobalVar(int modifiers, String owner, String name, String desc, @Nullable Object initialValue) {
            super(Opcodes.ASM5, modifiers, name, desc, null, initialValue);
            this.owner = owner;
        }

        public FieldInsnNode store() {
            // Static fields need no instance. Otherwise PUTFIELD expects the object reference
            // below the value, and GETFIELD expects the reference on top.
            return new FieldInsnNode(Modifier.isStatic(access) ? Opcodes.PUTSTATIC : Opcodes.PUTFIELD, owner, name, desc);
        }

        public FieldInsnNode load() {
            return new FieldInsnNode(Modifier.isStatic(access) ? Opcodes.GETSTATIC : Opcodes.GETFIELD, owner, name, desc);
        }
    }
}
