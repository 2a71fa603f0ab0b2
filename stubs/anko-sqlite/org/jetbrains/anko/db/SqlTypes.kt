// Stand-in for anko-sqlite 0.10.8's column types (org.jetbrains.anko.db SqlType and modifiers, not served).
package org.jetbrains.anko.db

class SqlType internal constructor(private val definition: String) {

    // e.g. INTEGER + NOT_NULL renders "INTEGER NOT NULL"
    operator fun plus(m: SqlTypeModifier): SqlType = SqlType("$definition ${m.modifier}")

    fun render(): String = definition
}

class SqlTypeModifier internal constructor(val modifier: String)

val INTEGER: SqlType = SqlType("INTEGER")
val TEXT: SqlType = SqlType("TEXT")

val PRIMARY_KEY: SqlTypeModifier = SqlTypeModifier("PRIMARY KEY")
val NOT_NULL: SqlTypeModifier = SqlTypeModifier("NOT NULL")
val AUTOINCREMENT: SqlTypeModifier = SqlTypeModifier("AUTOINCREMENT")

// The value is written into the column definition as it is: DEFAULT("0") renders "DEFAULT 0".
fun DEFAULT(value: String): SqlTypeModifier = SqlTypeModifier("DEFAULT $value")
