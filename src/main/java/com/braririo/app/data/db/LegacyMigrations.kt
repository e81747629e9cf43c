/*
 * Supplies Room with single-step Migration objects for this database, each one from a given schema
 * version to the next. buildLegacyMigration works out the version a step produces and hands back
 * one of two prepared steps or an empty one. The step to 2 rewrites the options JSON of one
 * menu_page row for each of five languages. The step to 15 runs whatever statements
 * QueryMigrations.updateDomain builds from two host strings. Every other step changes nothing. The
 * prepared steps live in the companion object, so the same instance comes back on every call,
 * while each empty step is built fresh; the statements run through execSQL in a fixed order and
 * nothing is read back.
 */
package com.braririo.app.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Subclass of CustomMigrations whose only shown member is the buildLegacyMigration override. It
 * has no instance fields, so any two instances return the same prepared steps from the companion
 * object. When and for which versions the method is called is decided outside this class. A later
 * schema bump that needs real SQL therefore has to get its own branch in buildLegacyMigration;
 * otherwise it falls through to an empty step and no statement runs for it.
 */
class LegacyMigrations : CustomMigrations() {

    /**
     * Returns a Migration from dbVersion to exactly dbVersion + 1, never a jump over several
     * versions, so crossing several versions takes one call per version. For example, calls with
     * 13, 14 and 15 give an empty 13→14 step, MIGRATION_14_15 and an empty 15→16 step, in that
     * order. The returned step's start and end always agree with the argument, because each named
     * branch is reached only when its own Migration(start, end) pair equals dbVersion and
     * dbVersion + 1.
     */
    override fun buildLegacyMigration(dbVersion: Int): Migration {
        // Matches on the target version rather than on dbVersion, so each key reads as the version
        // the step produces: key 2 is reached for dbVersion 1 and key 15 for dbVersion 14. The
        // addition is plain Int arithmetic, so dbVersion Int.MAX_VALUE wraps to Int.MIN_VALUE,
        // matches neither key and lands in the else branch. A new prepared step needs one key here
        // plus one Migration whose start and end are that key minus one and the key itself;
        // otherwise start, end and branch disagree.
        return when (dbVersion + 1) {
            // dbVersion 1 gives the shared MIGRATION_1_2 instance, the only step that rewrites the
            // menu rows.
            2 -> MIGRATION_1_2
            // dbVersion 14 gives the shared MIGRATION_14_15. The same object is returned on every
            // call and to every instance, so it must not keep per-call state in fields.
            15 -> MIGRATION_14_15
            else -> object : Migration(dbVersion, dbVersion + 1) {
                // Builds a new anonymous Migration on each call for any version without a prepared
                // step; for example, dbVersion 5 gives a 5→6 step whose migrate issues no SQL.
                // Every version therefore gets some step back and the method never throws for an
                // unknown version. The flip side is that a change meant for such a version is
                // simply not made, because nothing here checks the database contents before or
                // after the empty step.
                override fun migrate(database: SupportSQLiteDatabase) {
                    // Versions without specific changes need no queries
                }
            }
        }
    }

    /**
     * Holds the prepared steps as private vals. They are set up once, when the companion is first
     * used, and shared by every LegacyMigrations instance. Only buildLegacyMigration hands them
     * out, so code outside this class cannot reach them directly.
     */
    companion object {
        /**
         * Step from version 1 to 2; its start and end must stay 1 and 2 to match the key 2 branch.
         * It only updates existing rows and creates no table or column, so at version 1 the
         * menu_page table must already have the options, slug and language columns that the WHERE
         * and SET clauses name, or execSQL fails.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            // Runs five UPDATE statements one after another, for en, es, fr, it and pt in that
            // order. Each touches only rows whose slug and language both match, so a missing row
            // for one language changes nothing for it, raises no error, and the remaining
            // statements still run. If execSQL throws on a statement, migrate stops there and
            // later languages are not updated. Each statement overwrites the whole options value
            // with a fixed text, so running the step twice leaves the same data as running it
            // once.
            override fun migrate(database: SupportSQLiteDatabase) {
                // For version 2:
                // General Information menu translation
                database.execSQL(
                    """
                    UPDATE menu_page SET options = '[
                          {
                            "id": "1350",
                            "order": "100",
                            "iconClass": "a-icon--passport",
                            "title": "Travel Advice",
                            "shortTitle": "Travel Advice",
                            "slug": "travel-advice",
                            "options": null
                          },
                          {
                            "id": "1355",
                            "order": "200",
                            "iconClass": "a-icon--cloudy-sun",
                            "title": "Climate",
                            "shortTitle": "Climate",
                            "slug": "climate",
                            "options": null
                          },
                          {
                            "id": "1354",
                            "order": "400",
                            "iconClass": "a-icon--lang",
                            "title": "Language",
                            "shortTitle": "Language",
                            "slug": "language",
                            "options": null
                          },
                          {
                            "id": "1352",
                            "order": "500",
                            "iconClass": "a-icon--euro",
                            "title": "Currency",
                            "shortTitle": "Currency",
                            "slug": "currency",
                            "options": null
                          },
                          {
                            "id": "1351",
                            "order": "600",
                            "iconClass": "a-icon--date",
                            "title": "Public Holidays",
                            "shortTitle": "Public Holidays",
                            "slug": "public-holidays",
                            "options": null
                          },
                          {
                            "id": "1353",
                            "order": "600",
                            "iconClass": "a-icon--wallet",
                            "title": "Prices",
                            "shortTitle": "Prices",
                            "slug": "prices",
                            "options": null
                          },
                          {
                            "id": "1335",
                            "order": "250",
                            "iconClass": "a-icon--atomium",
                            "title": "Districts",
                            "shortTitle": "Districts",
                            "slug": "districts",
                            "options": [
                              {
                                "id": "1382",
                                "order": "100",
                                "iconClass": "a-icon--best",
                                "title": "Staré Město",
                                "shortTitle": "Staré Město",
                                "slug": "stare-mesto",
                                "options": null
                              },
                              {
                                "id": "1383",
                                "order": "200",
                                "iconClass": "a-icon--best",
                                "title": "Malá Strana",
                                "shortTitle": "Malá Strana",
                                "slug": "mala-strana",
                                "options": null
                              },
                              {
                                "id": "1386",
                                "order": "300",
                                "iconClass": "a-icon--best",
                                "title": "Hradčany",
                                "shortTitle": "Hradčany",
                                "slug": "hradcany",
                                "options": null
                              },
                              {
                                "id": "1381",
                                "order": "400",
                                "iconClass": "a-icon--best",
                                "title": "Josefov",
                                "shortTitle": "Josefov",
                                "slug": "josefov",
                                "options": null
                              },
                              {
                                "id": "1385",
                                "order": "500",
                                "iconClass": "a-icon--best",
                                "title": "Nové Město",
                                "shortTitle": "Nové Město",
                                "slug": "nove-mesto",
                                "options": null
                              },
                              {
                                "id": "1384",
                                "order": "600",
                                "iconClass": "a-icon--best",
                                "title": "Vyšehrad",
                                "shortTitle": "Vyšehrad",
                                "slug": "vysehrad",
                                "options": null
                              }
                            ]
                          },
                          {
                            "id": "1348",
                            "order": "250",
                            "iconClass": "a-icon--best",
                            "title": "History",
                            "shortTitle": "History",
                            "slug": "history",
                            "options": null
                          },
                          {
                            "id": "1340",
                            "order": "2000",
                            "iconClass": "a-icon--best",
                            "title": "Prague Card",
                            "shortTitle": "Prague Card",
                            "slug": "prague-card",
                            "options": null
                          }
                        ]' WHERE "slug"="general-information" AND "language"="en";
                    """.trimIndent()
                )
                // Spanish row, selected by slug informacion-general. The options value is a JSON
                // array held in a single-quoted SQL literal. It has nine top-level entries; only
                // the districts entry (id 1335) carries a nested options array, of six items, and
                // every other entry carries null. Text added to these titles must not contain a
                // bare apostrophe, which would close the SQL literal early; write it as two
                // apostrophes. The id and order fields are JSON strings rather than numbers, so
                // any reader of this column gets them as text.
                database.execSQL(
                    """
                    UPDATE menu_page SET options = '[
                          {
                            "id": "1350",
                            "order": "100",
                            "iconClass": "a-icon--passport",
                            "title": "Documentación necesaria",
                            "shortTitle": "Documentación necesaria",
                            "slug": "documentacion",
                            "options": null
                          },
                          {
                            "id": "1355",
                            "order": "200",
                            "iconClass": "a-icon--cloudy-sun",
                            "title": "El tiempo",
                            "shortTitle": "El tiempo",
                            "slug": "el-tiempo",
                            "options": null
                          },
                          {
                            "id": "1354",
                            "order": "400",
                            "iconClass": "a-icon--lang",
                            "title": "Idioma",
                            "shortTitle": "Idioma",
                            "slug": "idioma",
                            "options": null
                          },
                          {
                            "id": "1352",
                            "order": "500",
                            "iconClass": "a-icon--euro",
                            "title": "Moneda",
                            "shortTitle": "Moneda",
                            "slug": "moneda",
                            "options": null
                          },
                          {
                            "id": "1351",
                            "order": "600",
                            "iconClass": "a-icon--date",
                            "title": "Días festivos",
                            "shortTitle": "Días festivos",
                            "slug": "dias-festivos",
                            "options": null
                          },
                          {
                            "id": "1353",
                            "order": "600",
                            "iconClass": "a-icon--wallet",
                            "title": "Precios",
                            "shortTitle": "Precios",
                            "slug": "precios",
                            "options": null
                          },
                          {
                            "id": "1335",
                            "order": "250",
                            "iconClass": "a-icon--atomium",
                            "title": "Zonas y distritos",
                            "shortTitle": "Zonas y distritos",
                            "slug": "zonas-distritos",
                            "options": [
                              {
                                "id": "1382",
                                "order": "100",
                                "iconClass": "a-icon--best",
                                "title": "Staré Město",
                                "shortTitle": "Staré Město",
                                "slug": "stare-mesto",
                                "options": null
                              },
                              {
                                "id": "1383",
                                "order": "200",
                                "iconClass": "a-icon--best",
                                "title": "Malá Strana",
                                "shortTitle": "Malá Strana",
                                "slug": "mala-strana",
                                "options": null
                              },
                              {
                                "id": "1386",
                                "order": "300",
                                "iconClass": "a-icon--best",
                                "title": "Hradčany",
                                "shortTitle": "Hradčany",
                                "slug": "hradcany",
                                "options": null
                              },
                              {
                                "id": "1381",
                                "order": "400",
                                "iconClass": "a-icon--best",
                                "title": "Josefov",
                                "shortTitle": "Josefov",
                                "slug": "josefov",
                                "options": null
                              },
                              {
                                "id": "1385",
                                "order": "500",
                                "iconClass": "a-icon--best",
                                "title": "Nové Město",
                                "shortTitle": "Nové Město",
                                "slug": "nove-mesto",
                                "options": null
                              },
                              {
                                "id": "1384",
                                "order": "600",
                                "iconClass": "a-icon--best",
                                "title": "Vyšehrad",
                                "shortTitle": "Vyšehrad",
                                "slug": "vysehrad",
                                "options": null
                              }
                            ]
                          },
                          {
                            "id": "1348",
                            "order": "250",
                            "iconClass": "a-icon--best",
                            "title": "Historia",
                            "shortTitle": "Historia",
                            "slug": "historia",
                            "options": null
                          },
                          {
                            "id": "1340",
                            "order": "2000",
                            "iconClass": "a-icon--best",
                            "title": "Tarjeta Prague Card",
                            "shortTitle": "Tarjeta Prague Card",
                            "slug": "prague-card",
                            "options": null
                          }
                        ]' WHERE "slug"="informacion-general" AND "language"="es";
                    """.trimIndent()
                )
                // French row, selected by slug informations-pratiques. Ids, order values and icon
                // classes are identical in all five statements. Only title, shortTitle and the
                // slugs of the top-level entries differ by language. The six district sub-entries
                // keep the same titles and slugs in every language, so a change to one district
                // has to be copied into all five statements by hand to keep them matching.
                database.execSQL(
                    """
                    UPDATE menu_page SET options = '[
                          {
                            "id": "1350",
                            "order": "100",
                            "iconClass": "a-icon--passport",
                            "title": "Documentation nécessaire",
                            "shortTitle": "Documentation nécessaire",
                            "slug": "documentation",
                            "options": null
                          },
                          {
                            "id": "1355",
                            "order": "200",
                            "iconClass": "a-icon--cloudy-sun",
                            "title": "Le temps",
                            "shortTitle": "Le temps",
                            "slug": "le-temps",
                            "options": null
                          },
                          {
                            "id": "1354",
                            "order": "400",
                            "iconClass": "a-icon--lang",
                            "title": "Langue",
                            "shortTitle": "Langue",
                            "slug": "langue",
                            "options": null
                          },
                          {
                            "id": "1352",
                            "order": "500",
                            "iconClass": "a-icon--euro",
                            "title": "Monnaie",
                            "shortTitle": "Monnaie",
                            "slug": "monnaie",
                            "options": null
                          },
                          {
                            "id": "1351",
                            "order": "600",
                            "iconClass": "a-icon--date",
                            "title": "Jours fériés",
                            "shortTitle": "Jours fériés",
                            "slug": "jours-feries",
                            "options": null
                          },
                          {
                            "id": "1353",
                            "order": "600",
                            "iconClass": "a-icon--wallet",
                            "title": "Prix",
                            "shortTitle": "Prix",
                            "slug": "prix",
                            "options": null
                          },
                          {
                            "id": "1335",
                            "order": "250",
                            "iconClass": "a-icon--atomium",
                            "title": "Zones et quartiers",
                            "shortTitle": "Zones et quartiers",
                            "slug": "zones-quartiers",
                            "options": [
                              {
                                "id": "1382",
                                "order": "100",
                                "iconClass": "a-icon--best",
                                "title": "Staré Město",
                                "shortTitle": "Staré Město",
                                "slug": "stare-mesto",
                                "options": null
                              },
                              {
                                "id": "1383",
                                "order": "200",
                                "iconClass": "a-icon--best",
                                "title": "Malá Strana",
                                "shortTitle": "Malá Strana",
                                "slug": "mala-strana",
                                "options": null
                              },
                              {
                                "id": "1386",
                                "order": "300",
                                "iconClass": "a-icon--best",
                                "title": "Hradčany",
                                "shortTitle": "Hradčany",
                                "slug": "hradcany",
                                "options": null
                              },
                              {
                                "id": "1381",
                                "order": "400",
                                "iconClass": "a-icon--best",
                                "title": "Josefov",
                                "shortTitle": "Josefov",
                                "slug": "josefov",
                                "options": null
                              },
                              {
                                "id": "1385",
                                "order": "500",
                                "iconClass": "a-icon--best",
                                "title": "Nové Město",
                                "shortTitle": "Nové Město",
                                "slug": "nove-mesto",
                                "options": null
                              },
                              {
                                "id": "1384",
                                "order": "600",
                                "iconClass": "a-icon--best",
                                "title": "Vyšehrad",
                                "shortTitle": "Vyšehrad",
                                "slug": "vysehrad",
                                "options": null
                              }
                            ]
                          },
                          {
                            "id": "1348",
                            "order": "250",
                            "iconClass": "a-icon--best",
                            "title": "Histoire",
                            "shortTitle": "Histoire",
                            "slug": "histoire",
                            "options": null
                          },
                          {
                            "id": "1340",
                            "order": "2000",
                            "iconClass": "a-icon--best",
                            "title": "Prague Card",
                            "shortTitle": "Prague Card",
                            "slug": "prague-card",
                            "options": null
                          }
                        ]' WHERE "slug"="informations-pratiques" AND "language"="fr";
                    """.trimIndent()
                )
                // Italian row, selected by slug informazioni-generali. The array position of the
                // entries does not follow their order values: reading top to bottom gives 100,
                // 200, 400, 500, 600, 600, 250, 250, 2000, with two entries sharing 600 and two
                // sharing 250. The stored text keeps the layout as written, including line breaks
                // and the indentation left after trimIndent removes the lines' common leading
                // whitespace, because everything between the single quotes becomes the column
                // value.
                database.execSQL(
                    """
                    UPDATE menu_page SET options = '[
                          {
                            "id": "1350",
                            "order": "100",
                            "iconClass": "a-icon--passport",
                            "title": "Documentazione necessaria",
                            "shortTitle": "Documentazione necessaria",
                            "slug": "documentazione-necessaria",
                            "options": null
                          },
                          {
                            "id": "1355",
                            "order": "200",
                            "iconClass": "a-icon--cloudy-sun",
                            "title": "Il tempo",
                            "shortTitle": "Il tempo",
                            "slug": "il-tempo",
                            "options": null
                          },
                          {
                            "id": "1354",
                            "order": "400",
                            "iconClass": "a-icon--lang",
                            "title": "Lingua",
                            "shortTitle": "Lingua",
                            "slug": "lingua",
                            "options": null
                          },
                          {
                            "id": "1352",
                            "order": "500",
                            "iconClass": "a-icon--euro",
                            "title": "Valuta",
                            "shortTitle": "Valuta",
                            "slug": "valuta",
                            "options": null
                          },
                          {
                            "id": "1351",
                            "order": "600",
                            "iconClass": "a-icon--date",
                            "title": "Giorni festivi",
                            "shortTitle": "Giorni festivi",
                            "slug": "giorni-festivi",
                            "options": null
                          },
                          {
                            "id": "1353",
                            "order": "600",
                            "iconClass": "a-icon--wallet",
                            "title": "Prezzi a Praga",
                            "shortTitle": "Prezzi a Praga",
                            "slug": "prezzi",
                            "options": null
                          },
                          {
                            "id": "1335",
                            "order": "250",
                            "iconClass": "a-icon--atomium",
                            "title": "Zone di Praga",
                            "shortTitle": "Zone di Praga",
                            "slug": "zone-e-distretti",
                            "options": [
                              {
                                "id": "1382",
                                "order": "100",
                                "iconClass": "a-icon--best",
                                "title": "Staré Město",
                                "shortTitle": "Staré Město",
                                "slug": "stare-mesto",
                                "options": null
                              },
                              {
                                "id": "1383",
                                "order": "200",
                                "iconClass": "a-icon--best",
                                "title": "Malá Strana",
                                "shortTitle": "Malá Strana",
                                "slug": "mala-strana",
                                "options": null
                              },
                              {
                                "id": "1386",
                                "order": "300",
                                "iconClass": "a-icon--best",
                                "title": "Hradčany",
                                "shortTitle": "Hradčany",
                                "slug": "hradcany",
                                "options": null
                              },
                              {
                                "id": "1381",
                                "order": "400",
                                "iconClass": "a-icon--best",
                                "title": "Josefov",
                                "shortTitle": "Josefov",
                                "slug": "josefov",
                                "options": null
                              },
                              {
                                "id": "1385",
                                "order": "500",
                                "iconClass": "a-icon--best",
                                "title": "Nové Město",
                                "shortTitle": "Nové Město",
                                "slug": "nove-mesto",
                                "options": null
                              },
                              {
                                "id": "1384",
                                "order": "600",
                                "iconClass": "a-icon--best",
                                "title": "Vyšehrad",
                                "shortTitle": "Vyšehrad",
                                "slug": "vysehrad",
                                "options": null
                              }
                            ]
                          },
                          {
                            "id": "1348",
                            "order": "250",
                            "iconClass": "a-icon--best",
                            "title": "Storia",
                            "shortTitle": "Storia",
                            "slug": "storia",
                            "options": null
                          },
                          {
                            "id": "1340",
                            "order": "2000",
                            "iconClass": "a-icon--best",
                            "title": "Prague Card",
                            "shortTitle": "Prague Card",
                            "slug": "prague-card",
                            "options": null
                          }
                        ]' WHERE "slug"="informazioni-generali" AND "language"="it";
                    """.trimIndent()
                )
                // Portuguese row, selected by slug informacao-geral. Only the slug and language in
                // the WHERE clause choose the row; slugs inside the JSON, such as historia, idioma
                // and zonas-distritos, which are the same strings as in the Spanish array, play no
                // part in that choice. This is the last statement of the step, so once it returns,
                // all five languages hold their new menus, provided their rows existed.
                database.execSQL(
                    """
                    UPDATE menu_page SET options = '[
                          {
                            "id": "1350",
                            "order": "100",
                            "iconClass": "a-icon--passport",
                            "title": "Documentação necessária",
                            "shortTitle": "Documentação necessária",
                            "slug": "documentacao",
                            "options": null
                          },
                          {
                            "id": "1355",
                            "order": "200",
                            "iconClass": "a-icon--cloudy-sun",
                            "title": "Tempo",
                            "shortTitle": "Tempo",
                            "slug": "tempo",
                            "options": null
                          },
                          {
                            "id": "1354",
                            "order": "400",
                            "iconClass": "a-icon--lang",
                            "title": "Idioma",
                            "shortTitle": "Idioma",
                            "slug": "idioma",
                            "options": null
                          },
                          {
                            "id": "1352",
                            "order": "500",
                            "iconClass": "a-icon--euro",
                            "title": "Moeda",
                            "shortTitle": "Moeda",
                            "slug": "moeda",
                            "options": null
                          },
                          {
                            "id": "1351",
                            "order": "600",
                            "iconClass": "a-icon--date",
                            "title": "Feriados",
                            "shortTitle": "Feriados",
                            "slug": "feriados",
                            "options": null
                          },
                          {
                            "id": "1353",
                            "order": "600",
                            "iconClass": "a-icon--wallet",
                            "title": "Preços",
                            "shortTitle": "Preços",
                            "slug": "precos",
                            "options": null
                          },
                          {
                            "id": "1335",
                            "order": "250",
                            "iconClass": "a-icon--atomium",
                            "title": "Zonas e distritos",
                            "shortTitle": "Zonas e distritos",
                            "slug": "zonas-distritos",
                            "options": [
                              {
                                "id": "1382",
                                "order": "100",
                                "iconClass": "a-icon--best",
                                "title": "Staré Město",
                                "shortTitle": "Staré Město",
                                "slug": "stare-mesto",
                                "options": null
                              },
                              {
                                "id": "1383",
                                "order": "200",
                                "iconClass": "a-icon--best",
                                "title": "Malá Strana",
                                "shortTitle": "Malá Strana",
                                "slug": "mala-strana",
                                "options": null
                              },
                              {
                                "id": "1386",
                                "order": "300",
                                "iconClass": "a-icon--best",
                                "title": "Hradčany",
                                "shortTitle": "Hradčany",
                                "slug": "hradcany",
                                "options": null
                              },
                              {
                                "id": "1381",
                                "order": "400",
                                "iconClass": "a-icon--best",
                                "title": "Josefov",
                                "shortTitle": "Josefov",
                                "slug": "josefov",
                                "options": null
                              },
                              {
                                "id": "1385",
                                "order": "500",
                                "iconClass": "a-icon--best",
                                "title": "Nové Město",
                                "shortTitle": "Nové Město",
                                "slug": "nove-mesto",
                                "options": null
                              },
                              {
                                "id": "1384",
                                "order": "600",
                                "iconClass": "a-icon--best",
                                "title": "Vyšehrad",
                                "shortTitle": "Vyšehrad",
                                "slug": "vysehrad",
                                "options": null
                              }
                            ]
                          },
                          {
                            "id": "1348",
                            "order": "250",
                            "iconClass": "a-icon--best",
                            "title": "História",
                            "shortTitle": "História",
                            "slug": "historia",
                            "options": null
                          },
                          {
                            "id": "1340",
                            "order": "2000",
                            "iconClass": "a-icon--best",
                            "title": "Prague Card",
                            "shortTitle": "Prague Card",
                            "slug": "prague-card",
                            "options": null
                          }
                        ]' WHERE "slug"="informacao-geral" AND "language"="pt";
                    """.trimIndent()
                )
            }
        }

        /**
         * Step from version 14 to 15, matching the key 15 branch. Unlike MIGRATION_1_2 it holds no
         * SQL text of its own. Its statements come from QueryMigrations.updateDomain, called with
         * the two host strings in this fixed order, so what this step does to the data depends
         * entirely on that function's result.
         */
        private val MIGRATION_14_15 = object : Migration(14, 15) {
            // The statement list is not stored. updateDomain is called again each time migrate
            // runs, so the step always issues whatever that function currently returns.
            override fun migrate(database: SupportSQLiteDatabase) {
                // Runs each returned query through execSQL in the result's iteration order. An
                // empty result runs nothing and the step still completes. A query that throws ends
                // the loop, so queries after it are not run.
                QueryMigrations.updateDomain(
                    "legacy-guide.example",
                    "city-guide.example"
                ).forEach { query ->
                    database.execSQL(query)
                }
            }
        }
    }
}
