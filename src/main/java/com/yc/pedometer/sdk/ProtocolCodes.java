/*
 * Defines integer protocol codes as public constants. In each plain CODE_N name, N is the decimal
 * form of the hex value, for example CODE_42 = 0x2a = 42, and the plain names run without gaps
 * from 0 through 88 and from 90 through 124. The value 89 has no plain name and is held only by
 * the suffixed CODE_89 names.
 */
package com.yc.pedometer.sdk;

/**
 * 代码常量定义类
 */
public class ProtocolCodes {

    /**
     * These are compile-time constants, so Java copies their values into the code that uses them.
     * Changing one here takes effect only in callers that are recompiled.
     */
    public static final int CODE_0 = 0x00;
    public static final int CODE_1 = 0x01;
    public static final int CODE_2 = 0x02;
    public static final int CODE_3 = 0x03;
    public static final int CODE_4 = 0x04;
    public static final int CODE_5 = 0x05;
    public static final int CODE_6 = 0x06;
    public static final int CODE_7 = 0x07;
    public static final int CODE_8 = 0x08;
    public static final int CODE_9 = 0x09;
    public static final int CODE_10 = 0x0a;
    public static final int CODE_11 = 0x0b;
    public static final int CODE_12 = 0x0c;
    public static final int CODE_13 = 0x0d;
    public static final int CODE_14 = 0x0e;
    public static final int CODE_15 = 0x0f;
    public static final int CODE_16 = 0x10;
    public static final int CODE_17 = 0x11;
    public static final int CODE_18 = 0x12;
    public static final int CODE_19 = 0x13;
    public static final int CODE_20 = 0x14;
    public static final int CODE_21 = 0x15;
    public static final int CODE_22 = 0x16;
    public static final int CODE_23 = 0x17;
    public static final int CODE_24 = 0x18;
    public static final int CODE_25 = 0x19;
    public static final int CODE_26 = 0x1a;
    public static final int CODE_27 = 0x1b;
    public static final int CODE_28 = 0x1c;
    public static final int CODE_29 = 0x1d;
    public static final int CODE_30 = 0x1e;
    public static final int CODE_31 = 0x1f;
    public static final int CODE_32 = 0x20;
    public static final int CODE_33 = 0x21;
    public static final int CODE_34 = 0x22;
    public static final int CODE_35 = 0x23;
    public static final int CODE_36 = 0x24;
    public static final int CODE_37 = 0x25;
    public static final int CODE_38 = 0x26;
    public static final int CODE_39 = 0x27;
    public static final int CODE_40 = 0x28;
    public static final int CODE_41 = 0x29;
    public static final int CODE_42 = 0x2a;
    public static final int CODE_43 = 0x2b;
    public static final int CODE_44 = 0x2c;
    public static final int CODE_45 = 0x2d;
    public static final int CODE_46 = 0x2e;
    public static final int CODE_47 = 0x2f;
    public static final int CODE_48 = 0x30;
    public static final int CODE_49 = 0x31;
    public static final int CODE_50 = 0x32;
    public static final int CODE_51 = 0x33;
    public static final int CODE_52 = 0x34;
    public static final int CODE_53 = 0x35;
    public static final int CODE_54 = 0x36;
    public static final int CODE_55 = 0x37;
    public static final int CODE_56 = 0x38;
    public static final int CODE_57 = 0x39;
    public static final int CODE_58 = 0x3a;
    public static final int CODE_59 = 0x3b;
    public static final int CODE_60 = 0x3c;
    public static final int CODE_61 = 0x3d;
    public static final int CODE_62 = 0x3e;
    public static final int CODE_63 = 0x3f;
    public static final int CODE_64 = 0x40;
    public static final int CODE_65 = 0x41;
    public static final int CODE_66 = 0x42;
    public static final int CODE_67 = 0x43;
    public static final int CODE_68 = 0x44;
    public static final int CODE_69 = 0x45;
    public static final int CODE_70 = 0x46;
    public static final int CODE_71 = 0x47;
    public static final int CODE_72 = 0x48;
    public static final int CODE_73 = 0x49;
    public static final int CODE_74 = 0x4a;
    public static final int CODE_75 = 0x4b;
    public static final int CODE_76 = 0x4c;
    public static final int CODE_77 = 0x4d;
    public static final int CODE_78 = 0x4e;
    public static final int CODE_79 = 0x4f;
    public static final int CODE_80 = 0x50;
    public static final int CODE_81 = 0x51;
    public static final int CODE_82 = 0x52;
    /**
     * CODE_89_A, CODE_89_B and CODE_89_C all equal 0x59 (89), so they cannot be told apart at
     * runtime. Because the values are equal, no two of these names can appear as separate case
     * labels in one switch. They are declared apart from the numeric order, with two of them
     * placed before CODE_83.
     */
    public static final int CODE_89_A = 0x59;
    public static final int CODE_89_B = 0x59;
    public static final int CODE_83 = 0x53;
    public static final int CODE_84 = 0x54;
    public static final int CODE_85 = 0x55;
    public static final int CODE_86 = 0x56;
    public static final int CODE_87 = 0x57;
    public static final int CODE_88 = 0x58;
    /**
     * Same value 0x59 as CODE_89_A and CODE_89_B, placed between CODE_88 and CODE_90.
     */
    public static final int CODE_89_C = 0x59;
    public static final int CODE_90 = 0x5a;
    public static final int CODE_91 = 0x5b;
    public static final int CODE_92 = 0x5c;
    public static final int CODE_93 = 0x5d;
    public static final int CODE_94 = 0x5e;
    public static final int CODE_95 = 0x5f;
    public static final int CODE_96 = 0x60;
    public static final int CODE_97 = 0x61;
    public static final int CODE_98 = 0x62;
    public static final int CODE_99 = 0x63;
    public static final int CODE_100 = 0x64;
    public static final int CODE_101 = 0x65;
    public static final int CODE_102 = 0x66;
    public static final int CODE_103 = 0x67;
    public static final int CODE_104 = 0x68;
    public static final int CODE_105 = 0x69;
    public static final int CODE_106 = 0x6a;
    public static final int CODE_107 = 0x6b;
    public static final int CODE_108 = 0x6c;
    public static final int CODE_109 = 0x6d;
    public static final int CODE_110 = 0x6e;
    public static final int CODE_111 = 0x6f;
    public static final int CODE_112 = 0x70;
    public static final int CODE_113 = 0x71;
    public static final int CODE_114 = 0x72;
    public static final int CODE_115 = 0x73;
    public static final int CODE_116 = 0x74;
    public static final int CODE_117 = 0x75;
    public static final int CODE_118 = 0x76;
    public static final int CODE_119 = 0x77;
    public static final int CODE_120 = 0x78;
    public static final int CODE_121 = 0x79;
    public static final int CODE_122 = 0x7a;
    public static final int CODE_123 = 0x7b;
    /**
     * CODE_124 = 0x7c is the largest value. Every constant is at most 0x7f, so casting any of them
     * to a signed byte keeps the same number.
     */
    public static final int CODE_124 = 0x7c;
}
