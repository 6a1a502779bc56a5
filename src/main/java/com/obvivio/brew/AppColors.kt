package com.obvivio.brew

import androidx.compose.ui.graphics.Color

/**
 * Every color is either an opaque 0xAARRGGBB literal (alpha FF) or an alias of an earlier entry.
 * Entries without a getter below stay private to this object.
 */
object AppColors {
    private val palette1 = Color(0xFFDEEDFB)
    private val palette2 = Color(0xFFC5E0F8)
    private val palette3 = Color(0xFF9DCEF3)
    private val palette4 = Color(0xFF6FB2EB)
    private val palette5 = Color(0xFF4D93E4)
    private val palette6 = Color(0xFF3878D8)
    private val palette7 = Color(0xFF2F63C6)
    private val palette8 = Color(0xFF2C51A1)
    private val palette9 = Color(0xFF254074)
    private val palette10 = Color(0xFF192643)
    private val palette11 = Color(0xFFFBF4FA)
    private val palette12 = Color(0xFFF8EBF5)
    private val palette13 = Color(0xFFF3D7ED)
    private val palette14 = Color(0xFFEAB7DE)
    private val palette15 = Color(0xFFDC8AC7)
    private val palette16 = Color(0xFFCE66B0)
    private val palette17 = Color(0xFFBF569C)
    private val palette18 = Color(0xFF9F3779)
    private val palette19 = Color(0xFF843065)
    private val palette20 = Color(0xFF6F2C56)
    private val palette21 = Color(0xFF431431)
    private val palette22 = Color(0xFFE6EDF8)
    private val palette23 = Color(0xFFC8DAEF)
    private val palette24 = Color(0xFF98BBE1)
    private val palette25 = Color(0xFF6096D0)
    private val palette26 = Color(0xFF3C7ABB)
    private val palette27 = Color(0xFF2B5F9E)
    /**
     * This has the same literal as palette27 but is declared separately, so editing one leaves the
     * other unchanged. The aliases further down behave differently.
     */
    private val palette28 = Color(0xFF2B5F9E)
    private val palette29 = Color(0xFF214169)
    private val palette30 = Color(0xFF213959)
    private val palette31 = Color(0xFF16243B)
    private val palette32 = Color(0xFFFCEED8)
    private val palette33 = Color(0xFFF8D9B0)
    private val palette34 = Color(0xFFF3BE7E)
    private val palette35 = Color(0xFFED984A)
    private val palette36 = Color(0xFFED984A)
    private val palette37 = Color(0xFFD9631D)
    private val palette38 = Color(0xFFB44C1A)
    private val palette39 = Color(0xFF903D1C)
    private val palette40 = Color(0xFF703219)
    private val palette41 = Color(0xFF3F190B)
    private val palette42 = Color(0xFFEAF4D3)
    private val palette43 = Color(0xFF3E200A)
    private val palette44 = Color(0xFFBCDA7C)
    private val palette45 = Color(0xFFA1C853)
    private val palette46 = Color(0xFF83AE34)
    private val palette47 = Color(0xFF658A26)
    private val palette48 = Color(0xFF4D6921)
    private val palette49 = Color(0xFF3F551F)
    private val palette50 = Color(0xFF37481F)
    private val palette51 = Color(0xFF1B270C)
    /**
     * This repeats palette46's literal, so getPalette52() and getPalette46() return equal colors
     * only while both literals match.
     */
    private val palette52 = Color(0xFF83AE34)
    private val palette53 = Color(0xFF17270C)
    private val palette54 = Color(0xFFFCE4E4)
    private val palette55 = Color(0xFFFACECE)
    private val palette56 = Color(0xFFF5ACAC)
    private val palette57 = Color(0xFFED7C7C)
    private val palette58 = Color(0xFFE15252)
    private val palette59 = Color(0xFFE15252)
    private val palette60 = Color(0xFFAC2929)
    private val palette61 = Color(0xFF8E2626)
    private val palette62 = Color(0xFF692121)
    private val palette63 = Color(0xFF400F0F)
    private val palette64 = Color(0xFFEDF5F1)
    private val palette65 = Color(0xFFD4F3EA)
    private val palette66 = Color(0xFFA8E7D5)
    private val palette67 = Color(0xFF75D3BA)
    private val palette68 = Color(0xFF48B99F)
    private val palette69 = Color(0xFF2F9D86)
    private val palette70 = Color(0xFF237E6D)
    private val palette71 = Color(0xFF21695C)
    private val palette72 = Color(0xFF1E5149)
    private val palette73 = Color(0xFF1D443E)
    private val palette74 = Color(0xFF0B2824)
    private val palette75 = Color(0xFFF0ECFB)
    private val palette76 = Color(0xFFE2DCF8)
    private val palette77 = Color(0xFFCDBFF3)
    private val palette78 = Color(0xFFB39BEA)
    private val palette79 = Color(0xFF9872E0)
    private val palette80 = Color(0xFF8953D4)
    private val palette81 = Color(0xFF7841C0)
    private val palette82 = Color(0xFF6536A1)
    private val palette83 = Color(0xFF542E84)
    private val palette84 = Color(0xFF321B55)
    private val palette85 = Color(0xFFFAF6C7)
    private val palette86 = Color(0xFFF7EB91)
    private val palette87 = Color(0xFFF2D852)
    private val palette88 = Color(0xFFECC323)
    private val palette89 = Color(0xFFDCAC16)
    private val palette90 = Color(0xFFBE8610)
    private val palette91 = Color(0xFF976011)
    private val palette92 = Color(0xFF7E4D15)
    private val palette93 = Color(0xFF704219)
    private val palette94 = Color(0xFF3E200A)
    private val palette95 = Color(0xFFFFFFFF)
    private val palette96 = Color(0xFFF5F4F4)
    private val palette97 = Color(0xFFF0EEEE)
    private val palette98 = Color(0xFFDDDADA)
    private val palette99 = Color(0xFFC0B9BA)
    private val palette100 = Color(0xFF9D9394)
    private val palette101 = Color(0xFF817676)
    private val palette102 = Color(0xFF696061)
    private val palette103 = Color(0xFF564E4E)
    private val palette104 = Color(0xFF3F3B3C)
    private val palette105 = Color(0xFF151414)
    private val palette106 = Color(0xFF0D0D0D)
    /**
     * From here on, some entries alias earlier ones instead of repeating a literal. An alias must
     * be declared below its target, because the compiler rejects an initializer that reads a later
     * property of the same object. Changing a target's literal also changes every alias of it.
     */
    private val palette107 = palette71
    private val palette108 = palette65
    private val palette109 = Color(0xFF42D598)
    private val palette110 = Color(0xFF1EAC92)
    /**
     * This has the same literal as palette109 and is kept as a separate value.
     */
    private val palette111 = Color(0xFF42D598)
    private val palette112 = Color(0xFF479E6E)
    private val palette113 = Color(0xFFC6E1D2)
    /**
     * This repeats palette64's literal, so getPalette114() equals getPalette64() only while both
     * literals stay the same.
     */
    private val palette114 = Color(0xFFEDF5F1)
    private val palette115 = palette37
    private val palette116 = palette32
    /**
     * This is an alias of an alias that resolves to palette71, so getPalette117() and
     * getPalette71() return equal values.
     */
    private val palette117 = palette107
    private val palette118 = palette108
    private val palette119 = palette98
    private val palette120 = palette106
    private val palette121 = palette100
    private val palette122 = palette101
    private val palette123 = Color(0xFFE0E0E0)
    private val palette124 = Color(0xFFE9E9E9)
    private val palette125 = Color(0xFFF20E56)
    private val palette126 = Color(0xFF0C0A09)
    private val palette127 = palette96
    private val palette128 = Color(0xFFAC852A)
    private val palette129 = palette95
    private val palette130 = palette99
    /**
     * This repeats palette100's literal instead of aliasing it, unlike palette121. Editing
     * palette100 changes palette121 but not this entry.
     */
    private val palette131 = Color(0xFF9D9394)
    /**
     * This resolves through palette119 to palette98, so it always equals getPalette119().
     */
    private val palette132 = palette119

    /**
     * Each getter returns the stored value, and nothing is computed per call. Only the indices
     * listed here can be reached from outside the object.
     */
    fun getPalette1() = palette1
    fun getPalette2() = palette2
    fun getPalette7() = palette7
    fun getPalette12() = palette12
    fun getPalette17() = palette17
    fun getPalette23() = palette23
    fun getPalette28() = palette28
    fun getPalette32() = palette32
    fun getPalette33() = palette33
    fun getPalette38() = palette38
    fun getPalette39() = palette39
    fun getPalette42() = palette42
    fun getPalette46() = palette46
    fun getPalette49() = palette49
    fun getPalette52() = palette52
    fun getPalette54() = palette54
    fun getPalette59() = palette59
    fun getPalette60() = palette60
    fun getPalette61() = palette61
    fun getPalette63() = palette63
    fun getPalette64() = palette64
    fun getPalette65() = palette65
    fun getPalette66() = palette66
    fun getPalette68() = palette68
    fun getPalette71() = palette71
    fun getPalette73() = palette73
    fun getPalette74() = palette74
    fun getPalette76() = palette76
    fun getPalette81() = palette81
    fun getPalette85() = palette85
    fun getPalette89() = palette89
    fun getPalette90() = palette90
    fun getPalette95() = palette95
    fun getPalette96() = palette96
    fun getPalette97() = palette97
    fun getPalette98() = palette98
    fun getPalette99() = palette99
    fun getPalette100() = palette100
    fun getPalette101() = palette101
    fun getPalette102() = palette102
    fun getPalette103() = palette103
    fun getPalette104() = palette104
    fun getPalette105() = palette105
    fun getPalette106() = palette106
    fun getPalette107() = palette107
    fun getPalette108() = palette108
    fun getPalette109() = palette109
    fun getPalette110() = palette110
    fun getPalette111() = palette111
    fun getPalette112() = palette112
    fun getPalette114() = palette114
    fun getPalette115() = palette115
    fun getPalette117() = palette117
    fun getPalette118() = palette118
    fun getPalette119() = palette119
    fun getPalette120() = palette120
    fun getPalette121() = palette121
    fun getPalette122() = palette122
    fun getPalette123() = palette123
    fun getPalette124() = palette124
    fun getPalette125() = palette125
    fun getPalette126() = palette126
    fun getPalette127() = palette127
    fun getPalette128() = palette128
    fun getPalette129() = palette129
    fun getPalette130() = palette130
    fun getPalette131() = palette131
    fun getPalette132() = palette132
}
