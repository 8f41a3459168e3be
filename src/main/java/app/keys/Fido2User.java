package app.keys;

import com.melrario.authenticator.domain.SecurityKeyStatus;

import java.util.Date;

/**
 * The Fido2User model.
 * Used for representing metadata for the FIDO2 tokens.
 */
public class Fido2User {

    /**
     * The id.
     */
    private final String id;

    /**
     * The name.
     */
    private String name;

    /**
     * The type.
     */
    private String type;


    /**
     * The description.
     */
    private String description;

    /**
     * The tokenStatus.
     */
    private SecurityKeyStatus status;

    /**
     * The created date.
     */
    private Date createdDate;

    /**
     * Initializes a new Fido2User instance.
     *
     * @param id The id.
     * @param name The name.
     * @param type The type.
     * @param description The description.
     * @param tokenStatus The tokenStatus.
     * @param createdAt The created date.
     */
    public Fido2User(String id, String name, String type, String description, SecurityKeyStatus tokenStatus, Date createdAt) {
        // createdAt is stored by reference, and getCreatedDate returns that same mutable Date, so
        // a caller that changes it also changes this instance. This type is separate from
        // fido2.Fido2User, which CredentialMapper reads.
        this.id = id;
        this.name = name;
        this.type = type;
        this.description = description;
        this.status = tokenStatus;
        this.createdDate = createdAt;
    }

    /**
     * Gets the type.
     *
     * @return The type.
     */
    public String getType() {
        return type;
    }

    /**
     * Gets the description.
     *
     * @return The description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Gets the created date.
     *
     * @return The created date
     */
    public Date getCreatedDate() {
        return this.createdDate;
    }

    /**
     * Gets the name.
     *
     * @return The name.
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the tokenStatus.
     *
     * @return The tokenStatus.
     */
    public SecurityKeyStatus getStatus() {
        return status;
    }

    /**
     * Gets the id.
     *
     * @return The id.
     */
    public String getId() {
        return id;
    }
}
