/*
 * Holds one contact's id, name, phone, optional photo and a mutable selection flag, with equality
 * and hashing over all five fields.
 */
package com.veldaren.rocketl.customcontent.access.phone

/**
 * The id is private and is read only by equals, hashCode and toString.
 */
class ContactDetail(
    private val id: Long, val name: String,
    val phone: String, val photo: String?, var isSelected: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactDetail) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (phone != other.phone) return false
        if (photo != other.photo) return false
        // Since isSelected takes part in equality, toggling it changes both equals and hashCode,
        // so a selected copy never equals an unselected one.
        if (isSelected != other.isSelected) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + phone.hashCode()
        // A null photo contributes 0 to the hash.
        result = 31 * result + (photo?.hashCode() ?: 0)
        result = 31 * result + (if (isSelected) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ContactDetail(id=$id, name=$name, phone=$phone, photo=$photo, isSelected=$isSelected)"
    }
}
