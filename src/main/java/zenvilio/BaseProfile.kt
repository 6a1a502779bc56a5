package zenvilio

import androidx.compose.ui.text.AnnotatedString

/**
 * One medicine row of the medicine cabinet list (written from its callers): the medicine's name,
 * its id (opens it for editing), its frequency line, the info identifier whose info sheet its info
 * icon opens (none: no icon) and its unit's image.
 */
data class BaseProfile(
    val title: String,
    val id: Long,
    val subtitle: AnnotatedString,
    val infoIdentifier: String?,
    val imageUrl: String?
)
